/*
 * Builds a ConditionAwaitingCommandExecutor from four untagged container lookups: a
 * CommandExecutorProvider, a CommandFactory, a Preconditions and an AppSchedulers. Each type has
 * its own TypeReference subclass. That subclass's generic superType becomes a JVM type token,
 * which is paired with the raw class before calling Instance. The creator is registered with
 * bindProvider, so every retrieval runs it again and resolves the four dependencies anew. How
 * those dependencies are shared then depends on their own bindings.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * The four token classes exist only to capture their type argument through superType; they carry
 * no state.
 */
class CommandExecutorProviderTokenForConditionAwaiting : TypeReference<CommandExecutorProvider>()

class CommandFactoryTokenForConditionAwaiting : TypeReference<CommandFactory>()

class PreconditionsTokenForConditionAwaiting : TypeReference<Preconditions>()

class AppSchedulersTokenForConditionAwaiting : TypeReference<AppSchedulers>()

/**
 * Creator passed to `bindProvider` for [ConditionAwaitingCommandExecutor].
 */
object ConditionAwaitingCommandExecutorBinding : LambdaBase(1), Function1<DirectDI, ConditionAwaitingCommandExecutor> {
    override fun invoke(p1: DirectDI) =
        createConditionAwaitingCommandExecutor(p1)

    fun createConditionAwaitingCommandExecutor(binder: DirectDI): ConditionAwaitingCommandExecutor {
        val context = binder as DirectDIAware

        // Arguments are positional and must follow the constructor order: provider, factory,
        // preconditions, schedulers. If any type lacks an untagged binding, resolution throws and
        // no executor is built.
        return ConditionAwaitingCommandExecutor(
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(CommandExecutorProviderTokenForConditionAwaiting().superType) as JVMTypeToken<CommandExecutorProvider>,
                    CommandExecutorProvider::class.java
                ),
                null
            ),
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(CommandFactoryTokenForConditionAwaiting().superType) as JVMTypeToken<CommandFactory>,
                    CommandFactory::class.java
                ),
                null
            ),
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(PreconditionsTokenForConditionAwaiting().superType) as JVMTypeToken<Preconditions>,
                    Preconditions::class.java
                ),
                null
            ),
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(AppSchedulersTokenForConditionAwaiting().superType) as JVMTypeToken<AppSchedulers>,
                    AppSchedulers::class.java
                ),
                null
            )
        )
    }
}

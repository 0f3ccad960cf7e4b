package unnamed

import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * Each dependency gets its own subclass so its lookup carries its own captured type.
 */
class CommandExecutorProviderTokenForCommandExecutor : TypeReference<CommandExecutorProvider>()

class PreconditionsTokenForCommandExecutor : TypeReference<Preconditions>()

/**
 * Creator passed to `bindProvider` for [CommandExecutor].
 */
object CommandExecutorBinding : LambdaBase(1), Function1<Binder, CommandExecutor> {
    override fun invoke(p1: Binder) =
        createCommandExecutor(p1)

    /**
     * Arguments follow constructor order, with the provider first and the preconditions second. A
     * null tag selects the untagged binding, and a binder that is not a BindingContext fails with
     * ClassCastException.
     */
    fun createCommandExecutor(binder: Binder): CommandExecutor {
        val context = binder as BindingContext

        return CommandExecutor(
            context.container.instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(CommandExecutorProviderTokenForCommandExecutor().superType) as JVMTypeToken<CommandExecutorProvider>,
                    CommandExecutorProvider::class.java
                ),
                null
            ),
            context.container.instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(PreconditionsTokenForCommandExecutor().superType) as JVMTypeToken<Preconditions>,
                    Preconditions::class.java
                ),
                null
            )
        )
    }
}

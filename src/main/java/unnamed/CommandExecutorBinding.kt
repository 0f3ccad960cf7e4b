/*
 * Builds a SequenceExecutor from the DI container by resolving a CommandExecutorProvider and a
 * Preconditions. Each type is captured by a dedicated TypeReference subclass. Its generic
 * superType is turned into a JVM type token and wrapped with the raw class, so the lookup sees the
 * full generic type. Both lookups are untagged, and the results are passed straight to the
 * constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

class CommandExecutorProviderTokenForCommandExecutor : TypeReference<CommandExecutorProvider>()

class PreconditionsTokenForCommandExecutor : TypeReference<Preconditions>()

/**
 * Creator passed to `bindProvider` for [SequenceExecutor].
 */
object CommandExecutorBinding : LambdaBase(1), Function1<DirectDI, SequenceExecutor> {
    override fun invoke(p1: DirectDI) =
        createCommandExecutor(p1)

    /**
     * The binder is cast to DirectDIAware only to reach its directDI, which serves both lookups.
     */
    fun createCommandExecutor(binder: DirectDI): SequenceExecutor {
        val context = binder as DirectDIAware

        // The resolution order must match SequenceExecutor's constructor: provider first, then
        // preconditions. If either type has no untagged binding, resolution throws before anything
        // is constructed.
        return SequenceExecutor(
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(CommandExecutorProviderTokenForCommandExecutor().superType) as JVMTypeToken<CommandExecutorProvider>,
                    CommandExecutorProvider::class.java
                ),
                null
            ),
            context.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(PreconditionsTokenForCommandExecutor().superType) as JVMTypeToken<Preconditions>,
                    Preconditions::class.java
                ),
                null
            )
        )
    }
}

/*
 * Builds a CommandFactory whose only dependency is an untagged ConstantProvider resolved from the
 * container. The type is captured by a TypeReference subclass, and its generic superType is
 * combined with the raw class into the token used for the lookup. Registered with bindSingleton,
 * the factory is created once and shared.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

class ConstantProviderTokenForCommandFactory : TypeReference<ConstantProvider>()

/**
 * Creator passed to `bindSingleton` for [CommandFactory].
 */
object CommandFactoryBinding : LambdaBase(1), Function1<DirectDI, CommandFactory> {
    override fun invoke(p1: DirectDI) =
        createCommandFactory(p1)

    fun createCommandFactory(binder: DirectDI): CommandFactory {
        // directDI is read once and reused for the single lookup below.
        val container = (binder as DirectDIAware).directDI

        return CommandFactory(
            container.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ConstantProviderTokenForCommandFactory().superType) as JVMTypeToken<ConstantProvider>,
                    ConstantProvider::class.java
                ),
                null
            )
        )
    }
}

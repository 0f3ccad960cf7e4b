package unnamed

import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * superType carries the ConstantProvider type, which typeToken turns into the lookup key.
 */
class ConstantProviderTokenForCommandFactory : TypeReference<ConstantProvider>()

/**
 * Creator passed to `bindSingleton` for [CommandFactory].
 */
object CommandFactoryBinding : LambdaBase(1), Function1<Binder, CommandFactory> {
    override fun invoke(p1: Binder) =
        createCommandFactory(p1)

    /**
     * Resolves the untagged ConstantProvider. The factory is built once because it sits behind a
     * singleton binding.
     */
    fun createCommandFactory(binder: Binder): CommandFactory {
        val container = (binder as BindingContext).container

        return CommandFactory(
            container.instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(ConstantProviderTokenForCommandFactory().superType) as JVMTypeToken<ConstantProvider>,
                    ConstantProvider::class.java
                ),
                null
            )
        )
    }
}

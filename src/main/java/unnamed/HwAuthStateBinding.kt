package unnamed

import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

/**
 * Creator passed to `bindSingleton` for [HwAuthState].
 */
object HwAuthStateBinding : LambdaBase(1), Function1<Binder, HwAuthState> {
    /**
     * Kodein calls this when it builds the binding, and it only forwards to the named creator.
     */
    override fun invoke(p1: Binder) =
        createHwAuthState(p1)

    /**
     * Resolves the untagged HwAuthFlow binding. A binder that is not a BindingContext fails with
     * ClassCastException.
     */
    fun createHwAuthState(binder: Binder): HwAuthState {
        val container = (binder as BindingContext).container

        return HwAuthState(
            container.instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(HwAuthFlowTokenForHwAuthState().superType) as JVMTypeToken<HwAuthFlow>,
                    HwAuthFlow::class.java
                ),
                null
            )
        )
    }
}

/*
 * Builds an HwAuthState around an untagged HwAuthFlow resolved from the container, using a
 * TypeReference subclass to capture the full type for the lookup. Registered with bindSingleton,
 * the state is created once and shared.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import org.kodein.type.TypeReference

class HwAuthFlowTokenForHwAuthState : TypeReference<HwAuthFlow>()

/**
 * Creator passed to `bindSingleton` for [HwAuthState].
 */
object HwAuthStateBinding : LambdaBase(1), Function1<DirectDI, HwAuthState> {
    override fun invoke(p1: DirectDI) =
        createHwAuthState(p1)

    fun createHwAuthState(binder: DirectDI): HwAuthState {
        val container = (binder as DirectDIAware).directDI

        // If no untagged HwAuthFlow binding exists, the lookup throws and no state is created.
        return HwAuthState(
            container.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(HwAuthFlowTokenForHwAuthState().superType) as JVMTypeToken<HwAuthFlow>,
                    HwAuthFlow::class.java
                ),
                null
            )
        )
    }
}

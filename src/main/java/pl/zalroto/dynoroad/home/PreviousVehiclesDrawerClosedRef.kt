/*
 * Zero-argument reference to HomeActivity. The name and signature passed on are
 * onPreviousVehiclesDrawerClosed()V, yet invoke casts the receiver and calls restoreMainDrawer.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.home

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference

internal class PreviousVehiclesDrawerClosedRef(receiver: Any?) :
    FunctionReference(0, receiver, HomeActivity::class.java, "onPreviousVehiclesDrawerClosed", "onPreviousVehiclesDrawerClosed()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (receiver as HomeActivity).restoreMainDrawer()
    }
}

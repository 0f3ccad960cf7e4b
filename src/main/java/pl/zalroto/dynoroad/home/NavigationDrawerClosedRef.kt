/*
 * Bound no-argument function reference. FunctionReference is given onNavigationDrawerClosed()V,
 * while invoke casts the receiver to HomeActivity and calls onDrawerClosedIgnored.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.home

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference

internal class NavigationDrawerClosedRef(receiver: Any?) :
    FunctionReference(0, receiver, HomeActivity::class.java, "onNavigationDrawerClosed", "onNavigationDrawerClosed()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (receiver as HomeActivity).onDrawerClosedIgnored()
    }
}

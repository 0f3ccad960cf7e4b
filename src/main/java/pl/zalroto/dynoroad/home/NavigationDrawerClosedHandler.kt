/*
 * Zero-argument reference to HomeActivity. Its metadata names onNavigationDrawerClosed()V, but
 * invoke casts the receiver and calls onDrawerClosedIgnored.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.home

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference

internal class NavigationDrawerClosedHandler(receiver: Any?) :
    FunctionReference(0, receiver, HomeActivity::class.java, "onNavigationDrawerClosed", "onNavigationDrawerClosed()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (receiver as HomeActivity).onDrawerClosedIgnored()
    }
}

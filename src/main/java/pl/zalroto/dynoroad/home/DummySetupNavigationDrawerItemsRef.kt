/*
 * Zero-argument function reference to HomeActivity. invoke casts its receiver and calls
 * dummySetupNavigationDrawerItems, so a receiver of any other type makes the cast throw.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.home

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference

internal class DummySetupNavigationDrawerItemsRef(receiver: Any?) :
    FunctionReference(0, receiver, HomeActivity::class.java, "dummySetupNavigationDrawerItems", "dummySetupNavigationDrawerItems()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (receiver as HomeActivity).dummySetupNavigationDrawerItems()
    }
}

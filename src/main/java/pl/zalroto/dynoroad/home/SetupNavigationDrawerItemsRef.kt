/*
 * No-argument reference to HomeActivity. The metadata names setupNavigationDrawerItems()V; invoke
 * casts the receiver and calls resetDrawerItems, throwing for receivers of other types.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.home

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference

internal class SetupNavigationDrawerItemsRef(receiver: Any?) :
    FunctionReference(0, receiver, HomeActivity::class.java, "setupNavigationDrawerItems", "setupNavigationDrawerItems()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (receiver as HomeActivity).resetDrawerItems()
    }
}

/*
 * Bound zero-argument function reference. FunctionReference receives setupNavigationDrawerItems()V
 * as name and signature, while invoke casts the receiver to HomeActivity and calls
 * resetDrawerItems.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.home

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference

internal class SetupNavigationDrawerItemsHandler(receiver: Any?) :
    FunctionReference(0, receiver, HomeActivity::class.java, "setupNavigationDrawerItems", "setupNavigationDrawerItems()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (receiver as HomeActivity).resetDrawerItems()
    }
}

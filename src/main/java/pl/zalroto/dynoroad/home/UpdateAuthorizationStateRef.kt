/*
 * Wraps a HomeActivity receiver as a one-argument function. The metadata names
 * updateAuthorizationState(I)V; invoke casts the receiver and hands the state to updateCountdown,
 * throwing for other receivers.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.home

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference

internal class UpdateAuthorizationStateRef(receiver: Any?) :
    FunctionReference(1, receiver, HomeActivity::class.java, "updateAuthorizationState", "updateAuthorizationState(I)V", 0),
    Function1<Int, Unit> {
    override fun invoke(state: Int) {
        (receiver as HomeActivity).updateCountdown(state)
    }
}

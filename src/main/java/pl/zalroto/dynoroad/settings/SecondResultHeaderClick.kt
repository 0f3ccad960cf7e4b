/*
 * Binds a ReportFragment to onResult2HeaderClicked, so a header listener can call it as a
 * (Boolean) -> Unit.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.settings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SecondResultHeaderClick(receiver: Any) : FunctionReferenceImpl(
    1,
    receiver,
    ReportFragment::class.java,
    "onResult2HeaderClicked",
    "onResult2HeaderClicked(Z)V",
    0
), (Boolean) -> Unit {
    /**
     * Throws ClassCastException if the bound receiver is not a ReportFragment.
     */
    override fun invoke(p1: Boolean) {
        (receiver as ReportFragment).onResult2HeaderClicked(p1)
    }
}

/*
 * Binds a ReportFragment to setResult2PowerPreview as a three-argument function of an optional
 * Int, LineWidth and LineType. The descriptor names java.lang.Integer because the Int parameter is
 * nullable and boxed.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.settings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SetResult2PowerPreview(receiver: Any) : FunctionReferenceImpl(
    3,
    receiver,
    ReportFragment::class.java,
    "setResult2PowerPreview",
    "setResult2PowerPreview(Ljava/lang/Integer;Lpl/zalroto/dynoroad/settings/ReportFragment\$LineWidth;Lpl/zalroto/dynoroad/settings/ReportFragment\$LineType;)V",
    0
), (Int?, ReportFragment.LineWidth?, ReportFragment.LineType?) -> Unit {
    /**
     * All three arguments may be null, and each is forwarded unchanged in the same order.
     */
    override fun invoke(
        p1: Int?,
        p2: ReportFragment.LineWidth?,
        p3: ReportFragment.LineType?
    ) {
        (receiver as ReportFragment).setResult2PowerPreview(p1, p2, p3)
    }
}

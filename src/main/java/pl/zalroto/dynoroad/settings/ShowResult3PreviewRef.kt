/*
 * Binds a ReportFragment's setResult3TorquePreview as a three-argument function value taking a
 * nullable Int, LineWidth and LineType.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.settings

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ShowResult3PreviewRef(receiver: Any) : FunctionReferenceImpl(
    3, receiver, ReportFragment::class.java, "setResult3TorquePreview",
    "setResult3TorquePreview(Ljava/lang/Integer;Lpl/zalroto/dynoroad/settings/ReportFragment\$LineWidth;Lpl/zalroto/dynoroad/settings/ReportFragment\$LineType;)V",
    0
), Function3<Int?, ReportFragment.LineWidth?, ReportFragment.LineType?, Unit> {
    override fun invoke(p1: Int?, p2: ReportFragment.LineWidth?, p3: ReportFragment.LineType?)
            = showResult3TorquePreview(p1, p2, p3)

    /**
     * All three arguments may be null and are passed through unchanged; the Integer in the
     * signature above matches the nullable, boxed Int.
     */
    fun showResult3TorquePreview(value: Int?, width: ReportFragment.LineWidth?, type: ReportFragment.LineType?) {
       (boundReceiver as ReportFragment).setResult3TorquePreview(value, width, type)
    }
}

/*
 * Captures a fragment and an index, and runs ReportFragment.applyToggleState with them only when
 * this no-argument function is invoked.
 */
package pl.zalroto.dynoroad.settings

import kotlin.jvm.internal.Lambda

internal class ApplyToggleStateAction(private val fragment: ReportFragment, private val index: Int) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        perform()
    }

    private fun perform() {
        ReportFragment.applyToggleState(fragment, index)
    }
}

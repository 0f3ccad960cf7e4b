/*
 * Sets the first row's select checkbox to the captured checked value each time this no-argument
 * function is invoked.
 */
package pl.zalroto.dynoroad.settings

import kotlin.jvm.internal.Lambda

internal class SetFirstRowCheckedAction(private val fragment: ReportFragment, private val checked: Boolean) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        perform()
    }

    private fun perform() {
        // If any link in this chain is null, the update is skipped instead of throwing.
        ReportFragment.getBinding(fragment)?.fieldBinding?.rowOne?.selectCheckBox?.setChecked(checked)
    }
}

/*
 * Shows the settings_check_enable_first_result_second string as a long toast when this no-argument
 * function is invoked.
 */
package pl.zalroto.dynoroad.settings

import android.widget.Toast
import kotlin.jvm.internal.Lambda
import pl.zalroto.dynoroad.R

internal class ShowSecondToastAction(private val fragment: ReportFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        perform()
    }

    private fun perform() {
        // requireContext throws IllegalStateException if the fragment is not attached when this
        // runs.
        Toast.makeText(
            fragment.requireContext(),
            R.string.settings_check_enable_first_result_second,
            Toast.LENGTH_LONG
        ).show()
    }
}

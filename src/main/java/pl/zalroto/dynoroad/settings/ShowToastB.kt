/*
 * Shows the antivibration_not_available string as a long toast in the held fragment's context on
 * each call.
 */
package pl.zalroto.dynoroad.settings

import android.widget.Toast
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import pl.zalroto.dynoroad.R

internal class ShowToastB(private val fragment: ReportFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = showToast()

    fun showToast() {
        // requireContext throws IllegalStateException when the fragment has no context.
        Toast.makeText(fragment.requireContext(), R.string.antivibration_not_available, Toast.LENGTH_LONG).show()
    }
}

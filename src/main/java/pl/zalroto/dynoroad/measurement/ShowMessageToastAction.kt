/*
 * Resets the fragment's measurement progress and reports message in a long Toast.
 */
package pl.zalroto.dynoroad.measurement

import android.widget.Toast
import kotlin.jvm.internal.Lambda

internal class ShowMessageToastAction(
    private val fragment: CalibrationMeasurementFragment,
    private val message: String
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = showResetToast()

    private fun showResetToast() {
        // Returning early without a context also skips the reset, so progress is kept whenever no
        // Toast can be shown.
        val context = fragment.context ?: return
        
        fragment.resetMeasurementProgress()
        
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}

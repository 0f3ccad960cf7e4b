/*
 * Puts the fragment into its empty state and reports message in a long Toast.
 */
package pl.zalroto.dynoroad.measurement

import android.view.View
import android.widget.Toast
import kotlin.jvm.internal.Lambda

internal class ShowErrorToastAction(
    private val fragment: CalibrationMeasurementFragment,
    private val message: String
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = showErrorMessage()

    private fun showErrorMessage() {
        // These three visibility changes match ShowContentHideLoadingAction and are skipped
        // silently when bindings is null.
        fragment.bindings?.viewPager?.visibility = View.GONE
        fragment.bindings?.emptyState?.rootLayout?.visibility = View.VISIBLE
        fragment.bindings?.summaryPanel?.rootLayout?.visibility = View.GONE
        
        // No Toast is shown without a context.
        fragment.context?.let { context ->
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }
}

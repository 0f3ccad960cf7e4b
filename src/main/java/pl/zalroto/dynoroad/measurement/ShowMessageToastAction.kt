package pl.zalroto.dynoroad.measurement

import android.widget.Toast
import unnamed.coz
import unnamed.cqq

internal class ShowMessageToastAction(
    private val fragment: CalibrationMeasurementFragment,
    private val message: String
) : cqq(0), coz<Unit> {
    override fun invoke() = showResetToast()

    private fun showResetToast() {
        // On a detached fragment this return also skips onMeasurementReset, not only the toast.
        val context = fragment.context ?: return
        
        fragment.onMeasurementReset()
        
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}

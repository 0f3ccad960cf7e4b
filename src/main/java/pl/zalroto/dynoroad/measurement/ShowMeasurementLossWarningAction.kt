/*
 * Forwards the call to showMeasurementLossWarning on a CalibrationMeasurementFragment rather than
 * the save fragment.
 */
package pl.zalroto.dynoroad.measurement

internal class ShowMeasurementLossWarningAction(
    private val fragment: CalibrationMeasurementFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.showMeasurementLossWarning()
    }
}

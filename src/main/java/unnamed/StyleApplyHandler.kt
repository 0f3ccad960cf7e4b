/*
 * Runs on a Unit trigger. It rebuilds the measurement command held in the view model's
 * measurementDetailsInput from the optional fields of one UpdateDetails. It then stores the result
 * back as a present pair under the same measurement id.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal class StyleApplyHandler(
    private val viewModel: MeasurementUpdateViewModel,
    private val details: MeasurementUpdateViewModel.UpdateDetails,
) : Function1<Unit, Unit> {
    // Applies every present update to the stored command and republishes it with its measurement id.
    override fun invoke(it: Unit) {
        viewModel.run {
            // Expects measurementDetailsInput to hold a present pair, since get is called
            // unchecked; the id read here is written back unchanged.
            val (savedMeasurementId, command) = measurementDetailsInput.current().get()
            // Each block below replaces updatedCommand with a copy that differs in one field, so
            // fields whose update is empty keep their stored values.
            var updatedCommand = command
            details.optionalUpdateNormalization.ifPresentOrElse({
                updatedCommand = updatedCommand.copy(normalization = it)
            })
            details.optionalUpdateVehicleWeight.ifPresentOrElse({
                updatedCommand = updatedCommand.copy(carMassKg = it)
            })

            details.optionalUpdateTemperature.ifPresentOrElse({
                updatedCommand =
                    updatedCommand.copy(temperatureC = it.toFloat())
            })

            details.optionalUpdatePressure.ifPresentOrElse({
                updatedCommand = updatedCommand.copy(pressureHPa = it)
            })

            details.optionalUpdateTireWidth.ifPresentOrElse({
                updatedCommand = updatedCommand.copy(wheelWidthMm = it)
            })

            details.optionalUpdateTireAspectRatio.ifPresentOrElse({
                updatedCommand = updatedCommand.copy(wheelAspectRatio = it)
            })

            details.optionalUpdateRimDiameter.ifPresentOrElse({
                updatedCommand = updatedCommand.copy(wheelRimDiameterInches = it)
            })

            // A single accept after all the copies publishes the combined command as one update
            // rather than one update per field.
            measurementDetailsInput.accept(
                mOptionalFactory.of(
                    savedMeasurementId to
                            updatedCommand,
                ),
            )
        }
    }
}

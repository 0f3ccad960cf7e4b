package unnamed

import com.welvevia.dynoroad.core.utils.Optional

/**
 * Assumes a command is already stored, since it unwraps the current value without checking whether
 * it is present.
 */
internal class StyleApplyHandler(
    private val viewModel: MeasurementUpdateViewModel,
    private val details: MeasurementUpdateViewModel.UpdateDetails,
) : Function1<Unit, Unit> {
    // Applies every present update to the stored command and republishes it with its measurement id.
    override fun invoke(it: Unit) {
        viewModel.run {
            val (savedMeasurementId, command) = commandExecutorProvider.currentValue().get()
            // Updates build on one local copy so each sees the previous ones. Absent updates leave
            // their fields unchanged.
            var updatedCommand = command
            Optional.ifPresent(details.normalizationUpdate, {
                updatedCommand = updatedCommand.copy(normalization = PrimaryIntValue(it))
            })
            Optional.ifPresent(details.vehicleWeightUpdate, {
                updatedCommand = updatedCommand.copy(weight = SecondaryIntValue(it))
            })

            Optional.ifPresent(details.temperatureUpdate, {
                updatedCommand =
                    updatedCommand.copy(cda = FloatValue(it.toFloat()))
            })

            Optional.ifPresent(details.pressureUpdate, {
                updatedCommand = updatedCommand.copy(airPressure = it)
            })

            Optional.ifPresent(details.tireWidthUpdate, {
                updatedCommand = updatedCommand.copy(tireWidth = it)
            })

            Optional.ifPresent(details.tireAspectRatioUpdate, {
                updatedCommand = updatedCommand.copy(tireAspectRatio = it)
            })

            Optional.ifPresent(details.rimDiameterUpdate, {
                updatedCommand = updatedCommand.copy(rimDiameter = it)
            })

            // Emits once after all updates, so observers receive a single combined change and not
            // one per field.
            commandExecutorProvider.emit(
                optionalFactory.of(
                    savedMeasurementId to
                            updatedCommand,
                ),
            )
        }
    }
}

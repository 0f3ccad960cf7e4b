/*
 * Replaces only the name of the command held in measurementDetailsInput with details.updatedName,
 * keeping the measurement id and the other fields.
 */
package unnamed

internal class StyleValueApplier(
    private val viewModel: MeasurementUpdateViewModel,
    private val details: MeasurementUpdateViewModel.UpdateDetails,
) : Function1<Unit, Unit> {
    override fun invoke(it: Unit) {
        viewModel.run {
            // Requires a present pair here, as get is called unchecked.
            val (measurementId, command) = measurementDetailsInput.current().get()
            measurementDetailsInput.accept(
                mOptionalFactory.of(
                    measurementId to command.copy(
                        name = details.updatedName,
                    ),
                ),
            )
        }
    }
}

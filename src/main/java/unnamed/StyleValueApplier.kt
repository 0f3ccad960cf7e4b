package unnamed

internal class StyleValueApplier(
    private val viewModel: MeasurementUpdateViewModel,
    private val details: MeasurementUpdateViewModel.UpdateDetails,
) : Function1<Unit, Unit> {
    /**
     * Replaces only measurementName and keeps the stored id and every other command field. Assumes
     * a command is stored.
     */
    override fun invoke(it: Unit) {
        viewModel.run {
            val (measurementId, command) = commandExecutorProvider.currentValue().get()
            commandExecutorProvider.emit(
                optionalFactory.of(
                    measurementId to command.copy(
                        measurementName = details.updatedName,
                    ),
                ),
            )
        }
    }
}

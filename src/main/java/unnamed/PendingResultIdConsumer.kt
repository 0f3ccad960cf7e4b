/*
 * Wraps each received id with the view model's optionalFactory and pushes it into
 * pendingMeasureId.
 */
package unnamed

internal class PendingResultIdConsumer(private val saveVehicleDataViewModel: SaveVehicleDataViewModel) : Function1<String, Unit> {
  override fun invoke(pendingResultId: String) {
    saveVehicleDataViewModel.pendingMeasureId.accept(saveVehicleDataViewModel.optionalFactory.of(pendingResultId))
  }
}

/*
 * Returns only the confirmMeasurementAbort flag from the settings model; no other setting affects
 * the result.
 */
package unnamed

internal object MeasurementSettingsEnabledCheck : Function1<MeasurementSettingsModel, Boolean> {
  override fun invoke(measurementSettingsModel: MeasurementSettingsModel): Boolean = measurementSettingsModel.confirmMeasurementAbort
}

/*
 * Bundles a measurement result with a measurement settings model and a result settings model in
 * one data class value.
 */
package unnamed

import unnamed.MeasurementResultModel as CarMeasurement
import unnamed.ResultSettingsModel as ResultSettings

data class MeasurementResultWithSettings(val measurementSettings: MeasurementSettingsModel,
                                         val result: CarMeasurement,
                                         val resultSettings: ResultSettings) {
}

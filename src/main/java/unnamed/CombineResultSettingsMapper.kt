/*
 * Adds the result settings emitted by a stream to a device, calibration settings and start
 * parameters captured at construction. The result is a four-element tuple that consumers must read
 * by position.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Tuple4
import unnamed.CalibrationMeasurementViewModel.MeasurementStartParams

internal class CombineResultSettingsMapper(
        private val device: HwModel,
        private val settings: CalibrationSettingsModel,
        private val startParams: MeasurementStartParams
) : Function1<ResultSettingsModel, Tuple4<HwModel, CalibrationSettingsModel, ResultSettingsModel, MeasurementStartParams>> {

    override fun invoke(resultSettings: ResultSettingsModel): Tuple4<HwModel, CalibrationSettingsModel, ResultSettingsModel, MeasurementStartParams> {
        return combineResultSettings(resultSettings)
    }
    fun combineResultSettings(resultSettings: ResultSettingsModel): Tuple4<HwModel, CalibrationSettingsModel, ResultSettingsModel, MeasurementStartParams> {
        // The order is device, settings, resultSettings, startParams, so the incoming value sits
        // third, between the captured settings and startParams.
        return Tuple4(device, settings, resultSettings, startParams)
    }
}

/*
 * Appends an optional firmware version to four values fixed at construction. It produces a
 * five-element tuple in the order device, settings, resultSettings, startParams, version. The
 * version stays wrapped in its Optional, so an empty value passes through unchanged and later
 * steps decide how to treat a missing version.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.Tuple5
import unnamed.CalibrationMeasurementViewModel.MeasurementStartParams

internal class CombineWithFwVersionMapper(
        private val device: HwModel,
        private val settings: CalibrationSettingsModel,
        private val resultSettings: ResultSettingsModel,
        private val startParams: MeasurementStartParams
) : Function1<Optional<Version>, Tuple5<HwModel, CalibrationSettingsModel, ResultSettingsModel, MeasurementStartParams, Optional<Version>>> {

    override fun invoke(optionalFwVersion: Optional<Version>): Tuple5<HwModel, CalibrationSettingsModel, ResultSettingsModel, MeasurementStartParams, Optional<Version>> {
        return combineWithFwVersion(optionalFwVersion)
    }
    fun combineWithFwVersion(optionalFwVersion: Optional<Version>): Tuple5<HwModel, CalibrationSettingsModel, ResultSettingsModel, MeasurementStartParams, Optional<Version>> {
        return Tuple5(device, settings, resultSettings, startParams, optionalFwVersion)
    }
}

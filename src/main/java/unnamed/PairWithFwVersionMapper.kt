/*
 * Builds a nested triple from an optional firmware version. The triple holds the settings pair
 * first, then a (device, version) pair, then the run input; every part except the version is
 * captured at construction.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import unnamed.CalibrationMeasurementViewModel.InitCarDataInput

internal class PairWithFwVersionMapper(
        private val settingsPair: Pair<ResultSettingsModel, CalibrationSettingsModel>,
        private val device: HwModel,
        private val input: InitCarDataInput
) : Function1<Optional<Version>, Triple<Pair<ResultSettingsModel, CalibrationSettingsModel>, Pair<HwModel, Optional<Version>>, InitCarDataInput>> {

    override fun invoke(optionalFwVersion: Optional<Version>): Triple<Pair<ResultSettingsModel, CalibrationSettingsModel>, Pair<HwModel, Optional<Version>>, InitCarDataInput> {
        return pairWithFwVersion(optionalFwVersion)
    }
    fun pairWithFwVersion(optionalFwVersion: Optional<Version>): Triple<Pair<ResultSettingsModel, CalibrationSettingsModel>, Pair<HwModel, Optional<Version>>, InitCarDataInput> {
        // An empty Optional passes through unchanged; nothing here requires a version to be
        // present.
        return Triple(settingsPair, Pair(device, optionalFwVersion), input)
    }
}

/*
 * Maps a firmware binary version to a FwCheckMeasurementSource that runs the firmware measurement
 * command for that version with the stored device, settings, start parameters and result settings.
 * Building the source sends nothing. The command runs only when the returned observable is
 * subscribed, and it runs again for every subscription.
 */
package unnamed

import unnamed.ResultSettingsModel as ResultSettings

import unnamed.HwModel as CalibrationDevice

import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable

class FwCheckMapper(
    private val viewModel: CalibrationMeasurementViewModel,
    private val device: CalibrationDevice,
    private val settings: CalibrationSettingsModel,
    private val start: CalibrationMeasurementViewModel.MeasurementStartParams,
    private val resultSettings: ResultSettings
) : (BinaryVersion) -> Observable<Optional<String>> {
    override fun invoke(binaryVersion: BinaryVersion) = createFwCheckSource(binaryVersion)

    private fun createFwCheckSource(binaryVersion: BinaryVersion): Observable<Optional<String>> =
        FwCheckMeasurementSource(
            viewModel,
            device,
            binaryVersion,
            settings,
            start,
            resultSettings
        )
}

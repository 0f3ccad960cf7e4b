/*
 * Maps a firmware version to the stream that sends the car-data firmware command. Each call builds
 * a new InitCarDataObservable from the view model, device, input and both settings held at
 * construction, plus the given version. It then passes that observable through Reaktive's
 * onAssembleObservable hook.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import unnamed.CalibrationMeasurementViewModel.InitCarDataInput
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.observable.Observable as sp

internal class FwVersionMapper(
        private val viewModel: CalibrationMeasurementViewModel,
        private val device: HwModel,
        private val input: InitCarDataInput,
        private val settings: CalibrationSettingsModel,
        private val resultSettings: ResultSettingsModel
) : Function1<Version, sp<Optional<String>>> {

    override fun invoke(fwVersion: Version): sp<Optional<String>> {
        return getFwCheckSource(fwVersion)
    }
    fun getFwCheckSource(fwVersion: Version): sp<Optional<String>> {
        // Nothing is sent here; the command runs only when the returned stream is subscribed, once
        // per subscription.
        return onAssembleObservable(
                    InitCarDataObservable(viewModel, device, input, fwVersion, settings,
                    resultSettings)
            )
    }
}

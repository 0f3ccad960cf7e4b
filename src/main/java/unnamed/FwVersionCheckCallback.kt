/*
 * Success callback for the firmware-version query: it wraps the second Version argument in an
 * Optional through mOptionalFactory.of, emits it and then completes the emitter.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableEmitter as sr

class FwVersionCheckCallback(private val emitter: sr<Optional<Version>>, private val viewModel: MeasurementUpdateViewModel) {
    fun onVersionChecked(ignored: Version, fwVersion: Version, ignoredInt: Int?) {
        emitter.onNext(viewModel.mOptionalFactory.of(fwVersion))
        emitter.onComplete()
    }
}

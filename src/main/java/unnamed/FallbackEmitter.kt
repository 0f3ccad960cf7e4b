/*
 * Fallback for the firmware-version query: emits an empty Optional<Version> on the shared emitter
 * and then completes it, so the subscriber still gets one value.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableEmitter as sr

class FallbackEmitter(private val emitter: sr<Optional<Version>>, private val viewModel: MeasurementUpdateViewModel) {
    fun emitDefault() {
        emitter.onNext(viewModel.mOptionalFactory.empty())
        emitter.onComplete()
    }
}

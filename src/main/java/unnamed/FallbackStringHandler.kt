/*
 * Fallback for the firmware-version query that takes a String: like FallbackEmitter, it emits an
 * empty Optional<Version> and then completes the emitter.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableEmitter as sr

class FallbackStringHandler(private val emitter: sr<Optional<Version>>, private val viewModel: MeasurementUpdateViewModel) {
    fun emitDefaultForName(it: String) {
        emitter.onNext(viewModel.mOptionalFactory.empty())
        emitter.onComplete()
    }
}

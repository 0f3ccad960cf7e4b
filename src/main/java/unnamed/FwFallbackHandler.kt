/*
 * A no-argument fallback that works like FwErrorMessageHandler: it pushes an empty Optional into
 * the sink and then completes it, so subscribers see a missing version rather than an error.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableEmitter as sr

internal class FwFallbackHandler(
        private val sink: sr<Optional<Version>>,
        private val viewModel: CalibrationMeasurementViewModel
) : Function0<Unit> {

    override fun invoke() {
        onFwFallback()
    }
    fun onFwFallback() {
        sink.onNext(viewModel.optionalFactory.empty())
        sink.onComplete()
    }
}

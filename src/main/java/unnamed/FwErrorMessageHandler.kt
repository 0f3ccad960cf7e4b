/*
 * Handles a firmware error message by emitting an empty Optional and then completing the sink, so
 * the stream ends normally instead of failing. The message text itself is never used.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableEmitter as sr

internal class FwErrorMessageHandler(
        private val sink: sr<Optional<Version>>,
        private val viewModel: CalibrationMeasurementViewModel
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        onFwErrorMessage(it)
    }
    fun onFwErrorMessage(it: String) {
        sink.onNext(viewModel.optionalFactory.empty())
        sink.onComplete()
    }
}

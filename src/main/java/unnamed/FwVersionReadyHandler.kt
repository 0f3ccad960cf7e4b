/*
 * A three-argument callback that emits the second Version as a present Optional and completes the
 * sink; the first Version and the Int? are ignored.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableEmitter as sr

internal class FwVersionReadyHandler(
        private val sink: sr<Optional<Version>>,
        private val viewModel: CalibrationMeasurementViewModel
) : Function3<Version, Version, Int?, Unit> {

    override fun invoke(p1: Version, p2: Version, p3: Int?) {
        onFwVersionReady(p1, p2, p3)
    }
    /**
     * Emitting and then completing gives the sink one value per call, followed by the end of the
     * stream.
     */
    fun onFwVersionReady(ignored: Version, fwVersion: Version, value: Int?) {
        sink.onNext(viewModel.optionalFactory.of(fwVersion))
        sink.onComplete()
    }
}

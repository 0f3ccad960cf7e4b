/*
 * On each subscription, this stream sends a command built by commandFactory.createStop to the
 * device through the active command executor, labelled get_measure. GetMeasureCallback and
 * GetMeasureEmitter both wrap one DoSourceObserver, which carries the command's output to the
 * subscriber. An exception thrown while starting the command goes to that observer's onError.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import unnamed.CalibrationMeasurementViewModel.GetMeasureCallback
import unnamed.CalibrationMeasurementViewModel.GetMeasureEmitter
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.observable.Observable as sp

public class GetMeasureObservable(
    private val viewModel: CalibrationMeasurementViewModel,
    private val device: HwModel
) : sp<Optional<DynoReadResult>> {

    override fun subscribe(observer: ObservableObserver<in Optional<DynoReadResult>>) {
        // onSubscribe runs before execute, so the subscriber already holds the disposable even if
        // the callbacks fire synchronously.
        val parent = DoSourceObserver(observer)
        observer.onSubscribe(parent)
        try {
            // getActiveExecutor is resolved per subscription, so the next subscribe picks up a
            // changed executor.
            viewModel.commandExecutorProvider.getActiveExecutor().execute(
                    device.rawKey,
                    viewModel.commandFactory.createStop(),
                    GetMeasureCallback(parent, viewModel.optionalFactory),
                    GetMeasureEmitter(parent, viewModel.optionalFactory),
                    "get_measure"
            )
        } catch (e: Throwable) {
            // failures while starting the command go to the emitter's error callback
            handleReaktiveError(e, parent::onError)
        }
    }
}

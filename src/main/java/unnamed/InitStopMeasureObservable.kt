/*
 * On each subscription, this stream sends a status query built by commandFactory.createStatusQuery
 * to the device through the active executor, labelled init_stop_measure. Replies go through
 * StopMeasureCallback and VersionEmitter into a StopMeasureObserver. Its Optional<Version> values
 * reach the subscriber only while the observer is not disposed.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import unnamed.CalibrationMeasurementViewModel.StopMeasureCallback
import unnamed.CalibrationMeasurementViewModel.VersionEmitter
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.observable.Observable as sp

public class InitStopMeasureObservable(
    private val viewModel: CalibrationMeasurementViewModel,
    private val device: HwModel
) : sp<Optional<Version>> {

    override fun subscribe(observer: ObservableObserver<in Optional<Version>>) {
        val parent = StopMeasureObserver(observer)
        // Subscribing the observer first lets the subscriber dispose before or during the command.
        observer.onSubscribe(parent)
        try {
            // getActiveExecutor and createStatusQuery both run inside the try, so a throw from
            // either also reaches onError.
            viewModel.commandExecutorProvider.getActiveExecutor().execute(
                    device.rawKey,
                    viewModel.commandFactory.createStatusQuery(),
                    StopMeasureCallback(parent, viewModel.optionalFactory),
                    VersionEmitter(parent, viewModel.optionalFactory),
                    "init_stop_measure"
            )
        } catch (e: Throwable) {
            // failures while starting the command go to the emitter's error callback
            handleReaktiveError(e, parent::onError)
        }
    }
}

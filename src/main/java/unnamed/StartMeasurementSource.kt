/*
 * Cold observable that asks the device for its firmware info through the active command executor
 * and reports an Optional<BinaryVersion> to each subscriber through a GuardedStartObserver. The
 * ready, error-message and fallback handlers all receive the same guard. Once any of them ends the
 * stream through it, later calls from the others are dropped.
 */
package unnamed

import unnamed.HwModel as CalibrationDevice

import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.observable.ObservableObserver as st

class StartMeasurementSource(
    val viewModel: CalibrationMeasurementViewModel,
    val device: CalibrationDevice
) :
    Observable<Optional<BinaryVersion>> {
    override fun subscribe(observer: st<in Optional<BinaryVersion>>) {
        val guard = GuardedStartObserver(observer)
        // The guard is given to the subscriber before the query is sent, so disposal is possible
        // while the query is in flight.
        observer.onSubscribe(guard)
        try {
            viewModel.commandExecutorProvider.getActiveExecutor()
                .execute(
                    device.rawKey,
                    viewModel.commandFactory.createFirmwareInfoQuery(),
                    FwVersionReadyHandler(
                        guard,
                        viewModel
                    ),
                    FwErrorMessageHandler(
                        guard,
                        viewModel
                    ),
                    "start_measurement_check_fw_version",
                    FwFallbackHandler(
                        guard,
                        viewModel
                    )
                )
        } catch (t: Throwable) {
            // A synchronous throw from the executor lookup or the execute call becomes
            // guard.onError through handleReaktiveError.
            handleReaktiveError(t, StartErrorForwarder(guard))
        }
    }
}

/*
 * Cold source that asks the active command executor for the firmware version of the device named
 * selectedName and emits the answer as one Optional<Version>. Each subscription runs one query,
 * with a FwVersionObserver acting as the emitter that all three callbacks share.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.observable.Observable as sp
import com.badoo.reaktive.observable.ObservableEmitter as sr

class FwVersionObservable(private val viewModel: MeasurementUpdateViewModel, private val selectedName: String) : sp<Optional<Version>> {
    override fun subscribe(observer: ObservableObserver<in Optional<Version>>) {
        val o = FwVersionObserver(observer)
        // onSubscribe comes before the query so the downstream can dispose early. Once it is
        // disposed, FwVersionObserver drops any later callback output.
        observer.onSubscribe(o)

        try {
            val emitter: sr<Optional<Version>> = o
            // Each of the three callbacks emits one Optional and completes. If execute itself
            // throws, handleReaktiveError hands the throwable to the observer's onError.
            viewModel.mCommandExecutorProvider.getActiveExecutor().execute(
                selectedName,
                viewModel.mCommandFactory.createFirmwareInfoQuery(),
                FwVersionCheckCallback(emitter, viewModel)::onVersionChecked,
                FallbackStringHandler(emitter, viewModel)::emitDefaultForName,
                "update_measurement_check_fw_version",
                FallbackEmitter(emitter, viewModel)::emitDefault
            )
        } catch (e: Throwable) { handleReaktiveError(e, FwVersionErrorForwarder(o)::reportError) }
    }
}

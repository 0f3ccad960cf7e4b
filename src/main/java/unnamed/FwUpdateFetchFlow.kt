/*
 * Polls a device for its serial and firmware version through the active command executor, then
 * looks up a preconfigured firmware update for that pair. Both fetch methods try once immediately,
 * retry on timer ticks, and ignore further ticks after their first accepted result. Callers pass
 * the FwDetails from fetchFwDetails into fetchFwUpdateDetails. Lookup failures are also reported
 * on updateStream, which every call on the instance shares.
 */
package unnamed

import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.WeakHolder
import com.welvevia.dynoroad.core.utils.guardAccess
import com.welvevia.dynoroad.core.utils.just
import com.welvevia.dynoroad.core.utils.isEmpty
import com.welvevia.dynoroad.core.utils.isPresent

/**
 * Fetches the serial and firmware version of a device and the
 * preconfigured firmware update available for it.
 */
class FwUpdateFetchFlow(
        private val mCommandExecutorProvider: CommandExecutorProvider,
        private val mCommandFactory: CommandFactory,
        private val mLogger: Logger,
        private val mOptionalFactory: OptionalFactory,
        private val mPreconfiguredFwDataProvider: FwDataProvider,
        private val mSchedulers: AppSchedulers
) {

    data class FwDetails(val serial: SerialResponse, val version: Version)
    data class FwUpdateDetails(val fwData: String, val currentVersion: Version, val updateVersion: Version)

    /**
     * Being a publish subject, it gives subscribers only the failures that happen after they
     * subscribe.
     */
    private val updateSubject: PublishSubject<Unit> = PublishSubject()

    /**
     * Emits every time no firmware data could be fetched for a device
     */
    val updateStream: Observable<Unit> = updateSubject

    fun fetchFwDetails(
            address: String
    ): Observable<FwDetails> {
        // The lambdas capture this flag, so every subscriber of the returned Observable shares it
        // and it is not reset per subscription.
        var idSet = false
        val stateChanged = BooleanLatch(true)
        // just(Unit) makes the first attempt run at once; further attempts come from the timer on
        // the ui scheduler after 5000 ms.
        return just(Unit).concatWith(observableTimer(5000L, mSchedulers.ui)).guardAccess(stateChanged)
                .filter {
                    // Once a result has been emitted, ticks are dropped here. Each branch that
                    // ends a tick, whether dropped or emitted, sets stateChanged.
                    if (idSet) stateChanged.set(true)
                    !idSet
                }
                .switchMap {
                    // switchMap disposes the previous command's observable when a new tick
                    // arrives. The emitter is never completed, so each one stays open until it is
                    // replaced or disposed.
                    observable<Optional<Pair<SerialResponse, Version>>> { emitter ->
                        run {
                            // The callbacks feed this emitter: success sends a present
                            // serial/version pair, failure sends an empty value.
                            mCommandExecutorProvider.getActiveExecutor()
                                    .execute(address, mCommandFactory.createAbort(),
                                            SerialSuccessCallback(emitter, mOptionalFactory),
                                            SerialFailureCallback(emitter, this@FwUpdateFetchFlow),
                                            "hwfwupdatefetchflow_serial")
                        }
                    }.threadLocal()
                }
                .filter { optionalResponse ->
                    if (optionalResponse.isEmpty) stateChanged.set(true)
                    // Empty values from a failed command are dropped, and the next tick retries.
                    optionalResponse.isPresent
                }
                .distinctUntilChanged { previous, next ->
                    val same = previous == next
                    // Because the present-filter runs first, only present pairs are compared here.
                    // A pair equal to the one before it is dropped.
                    if (same) stateChanged.set(true)
                    same
                }
                .map { optionalResponse ->
                    stateChanged.set(true)
                    // This is set only after a pair passes every filter, which makes later ticks
                    // no-ops.
                    idSet = true
                    FwDetails(optionalResponse.get().first, optionalResponse.get().second)
                }
    }

    fun fetchFwUpdateDetails(
            fwDetails: FwDetails
    ): Observable<FwUpdateDetails> {
        var fwDetailsSet = false
        val stateChanged = BooleanLatch(true)

        // This uses the same retry scheme as fetchFwDetails, but the timer waits 60000 ms.
        return just(Unit).concatWith(observableTimer(60000L, mSchedulers.ui)).guardAccess(stateChanged)
                .filter {
                    if (fwDetailsSet) stateChanged.set(true)
                    !fwDetailsSet
                }
                .switchMap {
                    // NewerFwDetails becomes present details that combine the current version from
                    // fwDetails with the update version from the result. Failure becomes an empty
                    // value.
                    mPreconfiguredFwDataProvider.fetchFirmwareData(fwDetails.serial, fwDetails.version)
                            .map { fwGetResult ->
                                when (fwGetResult) {
                                    is FwDataProvider.FwDataResult.NewerFwDetails -> mOptionalFactory.ofNullable(FwUpdateDetails(fwGetResult.data, fwDetails.version, fwGetResult.version))
                                    FwDataProvider.FwDataResult.Failure -> {
                                        // This fires for every Failure before the dedup and filter
                                        // below, so repeated failures each reach updateStream.
                                        updateSubject.onNext(Unit)
                                        mOptionalFactory.empty()
                                    }
                                }
                            }
                }
                .distinctUntilChanged { previous, next ->
                    val same = previous == next
                    // Here dedup comes before the empty-filter, so empty values are compared too.
                    if (same) stateChanged.set(true)
                    same
                }
                .filter { optionalFwUpdateDetails ->
                    if (optionalFwUpdateDetails.isEmpty) stateChanged.set(true)
                    // Empty values are dropped; fwDetailsSet becomes true in the map below only
                    // once a present value gets through.
                    optionalFwUpdateDetails.isPresent
                }
                .map { optionalFwUpdateDetails -> fwDetailsSet = true; optionalFwUpdateDetails.get() }
    }

    /**
     * Reports a failed serial command as an empty result
     */
    private class SerialFailureCallback(
            private val mEmitter: ObservableEmitter<Optional<Pair<SerialResponse, Version>>>,
            parent: FwUpdateFetchFlow
    ) : (String) -> Unit {
        /**
         * This is a weak reference: if the flow has been collected, the failure is neither logged
         * nor emitted.
         */
        private val mParent = WeakHolder(parent)

        override fun invoke(cause: String) {
            val flow = mParent.getReference()
            if (flow != null) {
                flow.mLogger.logDebug(tag = TAG,
                        message = "hwfwupdatefetchflow_serial command failure:$cause")
                mEmitter.onNext(flow.mOptionalFactory.empty())
            }
        }
    }

    /**
     * Passes the serial and version read by the serial command on
     */
    private class SerialSuccessCallback(
            private val mEmitter: ObservableEmitter<Optional<Pair<SerialResponse, Version>>>,
            private val mOptionalFactory: OptionalFactory
    ) : (SerialResponse, Version, Int?) -> Unit {
        /**
         * The code argument is ignored, and the value is always present because serial to version
         * is non-null.
         */
        override fun invoke(serial: SerialResponse, version: Version, code: Int?) {
            mEmitter.onNext(mOptionalFactory.ofNullable(serial to version))
        }
    }

    private companion object {
        private const val TAG = "HwFwUpdateFetchFlow"
    }
}

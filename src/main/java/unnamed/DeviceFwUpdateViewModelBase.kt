/*
 * Turns firmware update requests into a running update procedure and splits the procedure's
 * callbacks into separate streams. Each (address, reader provider) pair pushed into requestRelay
 * is flat-mapped into a new call to the procedure's start. The command handle is emitted on
 * updateObservable, while progress, success and failure go to their own subjects. start runs only
 * when the inner observable is subscribed, and PublishSubject keeps no values, so updateObservable
 * needs a subscriber before a request is pushed. Subclasses supply startFwUpdate and the failure
 * text.
 */
package unnamed

import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.utils.LineReader
import com.welvevia.dynoroad.core.utils.Logger

abstract class DeviceFwUpdateViewModelBase(
    private val mFwUpdateProcedure: FwUpdateProcedure,
    private val mLogger: Logger,
) {
    companion object {
        private const val TAG = "DeviceFwUpdateViewModel"
    }

    /* internals */
    val failureRelay: PublishSubject<FwUpdateProcedure.Failure> = PublishSubject()
    private val progressRelay: PublishSubject<Int> = PublishSubject()
    private val successRelay: PublishSubject<Unit> = PublishSubject()

    /**
     * The reader is passed as a function, so it is built only when the procedure invokes it, not
     * when the request is pushed.
     */
    val requestRelay: PublishSubject<Pair<String, () -> LineReader>> = PublishSubject()

    /* outputs */
    val updateObservable: Observable<SequenceExecutor.CommandHandle> =
        requestRelay.flatMap { (hwAddress, lineReaderProvider) ->
            observable<SequenceExecutor.CommandHandle> { emitter ->
                mFwUpdateProcedure.start(hwAddress, lineReaderProvider, { sequenceCommandExecutorHandle ->
                    mLogger.logInfo(TAG, "fw update: start")

                    // The emitter is never completed, so flatMap keeps every started update merged
                    // into updateObservable.
                    emitter.onNext(sequenceCommandExecutorHandle)
                }, { progress ->
                    mLogger.logDebug(TAG, "fw update: progress:$progress")

                    progressRelay.onNext(progress)
                }, {
                    mLogger.logDebug(TAG, "fw update: success")

                    successRelay.onNext(Unit)
                }, { cause ->
                    mLogger.logInfo(TAG, "fw update: failure:$cause")

                    failureRelay.onNext(cause)
                })
            }
        }

    val progressObservable: Observable<Int> = progressRelay

    abstract val failureMessageObservable: Observable<String>

    val successObservable: Observable<Unit> = successRelay

    /* inputs */
    open fun onFwUpdateRequested(hwAddress: String, fwKey: String) {}

    abstract fun startFwUpdate(hwAddress: String, jsonDataFile: String)

    /**
     * Cancels a handle received from updateObservable.
     */
    fun disposeHandle(handle: SequenceExecutor.CommandHandle) {
        handle.cancel()
    }
}

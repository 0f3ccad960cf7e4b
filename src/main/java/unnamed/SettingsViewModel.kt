/*
 * Settings screen logic on Reaktive: two PublishSubject triggers each start a shared pipeline that
 * reads the stored device items and runs a command for a present device. The reload pipeline turns
 * serial-sequence callbacks into an Optional result, which is split into hardware attributes
 * joined with stored settings or a failure signal. The change pipeline runs a start command and
 * sorts its true, false or empty outcome into three Unit streams. Subclasses supply the abstract
 * streams and actions.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsRequestModel
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.RxUtils
import com.welvevia.dynoroad.core.utils.WeakHolder
import com.welvevia.dynoroad.core.utils.fold
import com.badoo.reaktive.base.ErrorCallback
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.observable.doOnBeforeError
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.refCount
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.base.ErrorCallback as qz
import com.badoo.reaktive.disposable.SerialDisposable as ro
import com.badoo.reaktive.observable.Observable as sp
import com.badoo.reaktive.observable.ObservableEmitter as sr

/**
 * Property initializers run top to bottom, so the triggers must stay above the pipelines that read
 * them, and each pipeline above its public streams.
 */
abstract class SettingsViewModel(
        private val mCommandExecutorProvider: ExecutorProvider,
        private val mCommandFactory: CommandFactory,
        private val mHwStoreFacade: ItemRepository,
        private val mLogger: Logger,
        private val mOptionalFactory: OptionalFactory,
        private val mSequenceCommandExecutor: SequenceExecutor,
        private val mSettingsStoreFacade: SettingsStoreFacade
) {

    /**
     * Settings view model triggers and subscriptions
     */
    private var activeSubscription: SequenceExecutor.CommandHandle? = null
    /**
     * Each trigger re-reads the stored items and, for a present device, starts the serial sequence
     * on its rawKey; switchMap drops an earlier run when new input arrives, and
     * replay(1).refCount() shares one run and replays its last result.
     */
    private val reloadTrigger: PublishSubject<Unit> = PublishSubject()
    /**
     * Each trigger re-reads the stored items; with a device present the start command runs,
     * otherwise of(false) is emitted at once.
     */
    private val changeTrigger: PublishSubject<Unit> = PublishSubject()

    /**
     * reload request stream transforms
     */
    private val deviceSettingsSource: sp<Optional<Triple<String, SerialResponse, Version>>> = reloadTrigger
            .switchMap { mHwStoreFacade.getItems() }
            .filter(PrioritizedDeviceSelector)
            .switchMap { device: Optional<HwModel> ->
                emitterObservable<Optional<Triple<String, SerialResponse, Version>>> { emitter ->
                    this.activeSubscription = this.mSequenceCommandExecutor.execute(
                        device.get().rawKey,
                        SerialResponseHandler(this, device.get().rawKey, emitter),
                        SerialFailureHandler(this, emitter)
                    )
                }
            }
            .doOnBeforeError {
                // the running serial request is cancelled when the stream fails
                this.activeSubscription?.cancel()
                this.activeSubscription = null
            }
            .replay(1)
            .refCount()

    /**
     * Each settings update re-emits the same address, serial response and version with its current
     * advancedFeaturesEnabled, until the next response switches to a new settings subscription.
     */
    val hwAttributesStream: sp<HwAttributesDetails> = deviceSettingsSource
            .filter(OptionalResponseSuccessSelector)
            .map(OptionalResponseValueSelector)
            .switchMap { (address, serialNumber, version): Triple<String, SerialResponse, Version> ->
                mSettingsStoreFacade.getSettings()
                        .map { settingsModel -> HwAttributesDetails(address, settingsModel.advancedFeaturesEnabled, serialNumber, version) }
            }

    /**
     * Fires once for each empty result, which SerialFailureHandler emits when the serial command
     * fails.
     */
    val settingsResultStream: Observable<Unit> = RxUtils.mapToUnit(deviceSettingsSource.filter(OptionalResponseChecker))

    /**
     * change request stream transforms
     */
    private val changeResultSource: sp<Optional<Boolean>> = changeTrigger
            .switchMap { mHwStoreFacade.getItems() }
            .switchMap { optionalPrioritizedDevice: Optional<HwModel> ->
                optionalPrioritizedDevice.fold({ prioritizedDevice ->
                    emitterObservable<Optional<Boolean>> { emitter ->
                        this.mCommandExecutorProvider.getActiveExecutor().execute(
                                prioritizedDevice.rawKey,
                                this.mCommandFactory.createStart(),
                                { _, _, _ -> emitter.onNext(this.mOptionalFactory.of(true)) },
                                { errorCause ->
                                    this.mLogger.logDebug("DeviceSettingsViewModel", "mOnRebootResponseObservable: probably succeeded to reboot hw:$errorCause")
                                    // Passing the command error on as onError would end the shared
                                    // stream; instead it becomes an empty value that only
                                    // rebootStream lets through.
                                    emitter.onNext(this.mOptionalFactory.empty())
                                },
                                "reboot"
                        ) { emitter.onNext(this.mOptionalFactory.of(false)) }
                    }
                },
                { RxUtils.just(this.mOptionalFactory.of(false)) })
            }
            .replay(1)
            .refCount()

    /**
     * Each change result reaches exactly one of these three streams: of(true) here, of(false) to
     * notRebootedStream, empty to rebootStream.
     */
    val rebootedStream: Observable<Unit> = RxUtils.mapToUnit(changeResultSource.filter(ProbablyRebootedOrFalse))

    /**
     * Also fires when no device is stored, since that branch emits of(false) directly.
     */
    val notRebootedStream: Observable<Unit> = RxUtils.mapToUnit(changeResultSource.filter(NotProbablyRebootedSelector))

    val rebootStream: Observable<Unit> = RxUtils.mapToUnit(changeResultSource.filter(ProbablyRebootedSelector))


    protected abstract val changeDetailsStream: sp<ChangeSettingsDetails>

    data class HwAttributesDetails(val address: String, val advancedFeaturesEnabled: Boolean,
                                   val serialNumber: SerialResponse, val version: Version)

    abstract val statusStream: sp<Int>

    abstract val rebootConfirmStream: sp<Unit>

    abstract fun changeSettings()

    abstract val countStream: sp<Int>


    abstract fun reloadSettings()

    /**
     * PublishSubject keeps nothing and refCount connects only on the first subscriber, so a call
     * made while neither reload stream is subscribed is lost.
     */
    fun triggerReload() {
        reloadTrigger.onNext(Unit)
    }

    fun triggerChange() {
        changeTrigger.onNext(Unit)
    }

    protected data class ChangeSettingsDetails(
        val isLoggedIn: Boolean,
        val propagatedToService: Boolean,
        val userValue: SettingsRequestModel
    )

    /**
     * Holds the view model weakly so a pending callback does not keep it alive; once it is
     * collected, responses are dropped and the emitter never completes.
     */
    private class SerialResponseHandler(
            parent: SettingsViewModel, private val mHwAddress: String,
            private val mEmitter: sr<Optional<Triple<String, SerialResponse, Version>>>
    ) : (SerialResponse?, Version?, (BtCommand<SerialResponse>) -> Unit) -> Unit {

        private val weakHolder = WeakHolder(parent)

        override fun invoke(serialNumber: SerialResponse?, version: Version?, nextCommand: (BtCommand<SerialResponse>) -> Unit) {
            weakHolder.getReference()?.let { context ->
                if (serialNumber != null && version != null) {
                    mEmitter.onNext(context.mOptionalFactory.of(Triple(mHwAddress, serialNumber, version)))
                    // Completing disposes the emitter, so any later response from the same
                    // sequence is ignored.
                    mEmitter.onComplete()
                } else {
                    // A response missing either part aborts instead of emitting: a serial number
                    // with a null version sends createAbort() through nextCommand and the stream
                    // gets nothing.
                    nextCommand.invoke(context.mCommandFactory.createAbort())
                }
            }
        }
    }

    /**
     * Reports a failed serial command as an empty Optional and completion, which
     * settingsResultStream turns into a Unit.
     */
    private class SerialFailureHandler(
            parent: SettingsViewModel,
            private val mEmitter: sr<Optional<Triple<String, SerialResponse, Version>>>
    ) : (String) -> Unit {

        private val weakHolder = WeakHolder(parent)

        override fun invoke(cause: String) {
            weakHolder.getReference()?.let { context ->
                context.mLogger.logDebug("DeviceSettingsViewModel", "settings_serial command failure:$cause")
                mEmitter.onNext(context.mOptionalFactory.empty())
                mEmitter.onComplete()
            }
        }
    }

    companion object {
    }
}

/**
 * Creates an observable whose emitter stops forwarding to the observer once it is disposed.
 */
private inline fun <T> emitterObservable(crossinline onSubscribe: (emitter: sr<T>) -> Unit): sp<T> =
        onAssembleObservable(object : Observable<T> {
            override fun subscribe(observer: ObservableObserver<T>) {
                // The emitter is its own Disposable; once the observer disposes it, onNext calls
                // become no-ops.
                val emitter = object : ro(), sr<T> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: T) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
                            // Taking the held disposable out first lets dispose() mark the emitter
                            // finished without releasing that resource before the observer sees
                            // completion; finally releases it even if the observer throws.
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }
                }
                // The observer gets the emitter before the setup block runs, so it can dispose it
                // before any value arrives.
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    onSubscribe(emitter)
                } catch (e: Throwable) {
                    // A throw from the setup block is delivered through the emitter's error path
                    // instead of escaping subscribe.
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })

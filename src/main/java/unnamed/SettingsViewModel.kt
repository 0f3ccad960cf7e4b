package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsRequestModel
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.RxUtils
import com.welvevia.dynoroad.core.utils.WeakHolder

/**
 * Two trigger-driven pipelines. A reload reads the serial number and version from the prioritized
 * device. A change sends the start command labelled "reboot" and reports its outcome as an
 * Optional<Boolean>.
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
    private var activeSubscription: SequenceExecutor.Cancelable? = null
    private val reloadTrigger: vc<Unit> = a()
    private val changeTrigger: vc<Unit> = a()

    /**
     * reload request stream transforms
     */
    private val deviceSettingsSource: sp<Optional<Triple<String, SerialResponse, Version>>> = reloadTrigger
            .a { mHwStoreFacade.getItems() }
            .a(PrioritizedDeviceSelector)
            .a { device: Optional<HwModel> ->
                emitterObservable<Optional<Triple<String, SerialResponse, Version>>> { emitter ->
                    this.activeSubscription = this.mSequenceCommandExecutor.execute(
                        device.get().rawKey,
                        SerialResponseHandler(this, device.get().rawKey, emitter),
                        SerialFailureHandler(this, emitter)
                    )
                }
            }
            .c {
                // the running serial request is cancelled when the stream fails
                this.activeSubscription?.cancel()
                this.activeSubscription = null
            }
            .a(1)
            .a()

    /**
     * Built only from present responses. The advanced flag comes from the stored settings, not
     * from the device.
     */
    val hwAttributesStream: sp<HwAttributesDetails> = deviceSettingsSource
            .a(OptionalResponseSuccessSelector)
            .a(OptionalResponseValueSelector)
            .a { (address, serialNumber, version): Triple<String, SerialResponse, Version> ->
                mSettingsStoreFacade.getSettings()
                        .a { settingsModel -> HwAttributesDetails(address, settingsModel.isAdvancedAllowed, serialNumber, version) }
            }

    /**
     * Tied to empty responses, which SerialFailureHandler emits when the serial command fails.
     */
    val settingsResultStream: sp<Unit> = RxUtils.mapToUnit(deviceSettingsSource.a(OptionalResponseChecker))

    /**
     * change request stream transforms
     */
    private val changeResultSource: sp<Optional<Boolean>> = changeTrigger
            .a { mHwStoreFacade.getItems() }
            .a { optionalPrioritizedDevice: Optional<HwModel> ->
                optionalPrioritizedDevice.fold({ prioritizedDevice ->
                    emitterObservable<Optional<Boolean>> { emitter ->
                        this.mCommandExecutorProvider.getActiveExecutor().executeSequence(
                                prioritizedDevice.rawKey,
                                this.mCommandFactory.createStart(),
                                { _, _, _ -> emitter.a(this.mOptionalFactory.of(true)) },
                                { errorCause ->
                                    this.mLogger.logDebug("DeviceSettingsViewModel", "mOnRebootResponseObservable: probably succeeded to reboot hw:$errorCause")
                                    // The error callback is taken as a likely reboot, so it yields
                                    // empty rather than false.
                                    emitter.a(this.mOptionalFactory.empty())
                                },
                                "reboot"
                        ) { emitter.a(this.mOptionalFactory.of(false)) }
                    }
                },
                { RxUtils.just(this.mOptionalFactory.of(false)) })
            }
            .a(1)
            .a()

    /**
     * Change outcomes are of(true) from the success callback, empty from the error callback, and
     * of(false) from the final callback or when no prioritized device exists. Each of the three
     * streams below selects exactly one of these.
     */
    val rebootedStream: sp<Unit> = RxUtils.mapToUnit(changeResultSource.a(ProbablyRebootedOrFalse))

    val notRebootedStream: sp<Unit> = RxUtils.mapToUnit(changeResultSource.a(NotProbablyRebootedSelector))

    val rebootStream: sp<Unit> = RxUtils.mapToUnit(changeResultSource.a(ProbablyRebootedSelector))


    protected abstract val changeDetailsStream: sp<ChangeSettingsDetails>

    data class HwAttributesDetails(val address: String, val advancedFeaturesEnabled: Boolean,
                                   val serialNumber: SerialResponse, val version: Version)

    abstract val statusStream: sp<Int>

    abstract val rebootConfirmStream: sp<Unit>

    abstract fun changeSettings()

    abstract val countStream: sp<Int>


    abstract fun reloadSettings()

    fun triggerReload() {
        reloadTrigger.a(Unit)
    }

    fun triggerChange() {
        changeTrigger.a(Unit)
    }

    protected data class ChangeSettingsDetails(
        val isLoggedIn: Boolean,
        val propagatedToService: Boolean,
        val userValue: SettingsRequestModel
    )

    private class SerialResponseHandler(
            parent: SettingsViewModel, private val mHwAddress: String,
            private val mEmitter: sr<Optional<Triple<String, SerialResponse, Version>>>
    ) : (SerialResponse?, Version?, (BtCommand<SerialResponse>) -> Unit) -> Unit {

        /**
         * Once this reference is gone, responses are ignored: nothing is emitted, no abort is
         * sent, and the emitter is never terminated.
         */
        private val weakHolder = WeakHolder(parent)

        override fun invoke(serialNumber: SerialResponse?, version: Version?, nextCommand: (BtCommand<SerialResponse>) -> Unit) {
            weakHolder.reference?.let { context ->
                if (serialNumber != null && version != null) {
                    // Only a complete serial/version pair ends the request: the triple is emitted
                    // and the emitter is then terminated.
                    mEmitter.a(context.mOptionalFactory.of(Triple(mHwAddress, serialNumber, version)))
                    mEmitter.a()
                } else {
                    // If either part is missing, the abort command goes out through nextCommand
                    // and nothing is emitted, so the emitter stays open.
                    nextCommand.invoke(context.mCommandFactory.createAbort())
                }
            }
        }
    }

    private class SerialFailureHandler(
            parent: SettingsViewModel,
            private val mEmitter: sr<Optional<Triple<String, SerialResponse, Version>>>
    ) : (String) -> Unit {

        private val weakHolder = WeakHolder(parent)

        override fun invoke(cause: String) {
            weakHolder.reference?.let { context ->
                context.mLogger.logDebug("DeviceSettingsViewModel", "settings_serial command failure:$cause")
                // Failure is reported as an empty Optional, which OptionalResponseChecker picks
                // out for settingsResultStream.
                mEmitter.a(context.mOptionalFactory.empty())
                mEmitter.a()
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
        a(object : sp<T> {
            override fun a(observer: st<T>) {
                val emitter = object : ro(), sr<T> {
                    override fun a(disposable: rm?) {
                        b(disposable)
                    }

                    override fun a(value: T) {
                        if (!b()) {
                            observer.a(value)
                        }
                    }

                    override fun a() {
                        if (!b()) {
                            val disposable = c(null)
                            try {
                                e_()
                                observer.a()
                            } finally {
                                disposable?.e_()
                            }
                        }
                    }

                    override fun a(error: Throwable) {
                        if (!b()) {
                            val disposable = c(null)
                            try {
                                e_()
                                observer.a(error)
                            } finally {
                                disposable?.e_()
                            }
                        }
                    }
                }
                observer.a(emitter)
                val errorCallback: qz = emitter
                // An exception thrown by onSubscribe is handed to the emitter's error callback
                // instead of escaping the subscription.
                try {
                    onSubscribe(emitter)
                } catch (e: Throwable) {
                    e.a(errorCallback::a)
                }
            }
        })

/*
 * Tracks one selected hardware device. Once monitoring has started, the repository's selection
 * events drive it: it polls the device with a status command at a switchable interval and walks a
 * state machine through firmware checking, connected, firmware-update and graded disconnection
 * states. Each status result is stored and passed on to listeners. The first success in a
 * non-connected state starts a firmware version fetch; the version validator tests the result, and
 * an update-details fetch follows. All listener calls are posted to the ui scheduler through
 * weakly held wrappers, and a late listener is first replayed the callbacks that lead to the
 * current state.
 */
package unnamed

import com.badoo.reaktive.disposable.CompositeDisposable as DisposableBag
import com.welvevia.dynoroad.core.utils.AppConfig
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.RxUtils
import com.welvevia.dynoroad.core.utils.ValuePredicate
import com.welvevia.dynoroad.core.utils.WeakHolder
import com.welvevia.dynoroad.core.utils.guardAccess
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.observableInterval
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.observable.subscribe
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.observable.observable as RxObservable

class HwStatsMonitor(private val mCommandExecutorProvider: ExecutorProvider,
                     private val mCommandFactory: CommandFactory,
                     private val mHwFwUpdateFetchFlow: FwUpdateFetchFlow,
                     private val mHwStatsRepository: HwStatsRepository,
                     private val mLogger: Logger,
                     private val mSchedulers: AppSchedulers,
                     private val mVersionValidator: ValuePredicate<Version>) : HwStatsRepository.DeviceSelectionListener {

    companion object {
        private const val TAG = "HwStats"
        /**
         * Period in milliseconds used by startFastPolling; slow polling and the relay's starting
         * value are both 1000.
         */
        private val pollIntervalMs: Long = if (AppConfig.isDebugMode()) 800 else 400
    }

    /**
     * Only the four states listed in isConnectedState count as connected. The three DISCONNECTED
     * states are reached only from those, through consecutive status failures, and every state
     * other than DESELECTED implies that deviceAddress has been set.
     */
    private enum class HwState {
        DESELECTED, SELECTED, CHECKING_FW, CONNECTED, MANDATORY_FW_UPDATE_REQUIRED, MANDATORY_FW_UPDATE_AVAILABLE,
        OPTIONAL_FW_UPDATE_AVAILABLE, DISCONNECTED_WITH_THRESHOLD_0, DISCONNECTED_WITH_THRESHOLD_1, DISCONNECTED_WITH_THRESHOLD_2
    }

    /**
     * Kept for replay; fwVersion holds the update version taken from fetchFwUpdateDetails, not the
     * version read from the device.
     */
    data class HwFwDetails(val fwData: String, val fwVersion: Version)

    /**
     * Every callback has an empty default body, so subclasses override only what they need;
     * notifyAll always invokes them on the ui scheduler.
     */
    abstract class HwListener {

        open fun onHwSelected() {
        }

        open fun onFwChecking(rawKey: String) {
        }

        open fun onFwUpToDate(rawKey: String) {
        }

        open fun onMandatoryFwUpdateRequired(rawKey: String) {
        }

        open fun onMandatoryFwUpdateAvailable(rawKey: String, fwDetails: HwFwDetails) {
        }

        open fun onOptionalFwUpdateAvailable(rawKey: String, fwDetails: HwFwDetails) {
        }

        /**
         * Arguments follow the setValues order: torque carries pressureHPa, horsePower
         * temperatureC, gear speedKmh, rpm expireS, boost voltageV, hwReady isFlagSet, and
         * flShockStroke the value from the command callback.
         */
        open fun onStatusUpdated(torque: Float?,
                                 horsePower: Float,
                                 gear: Int?,
                                 rpm: Int,
                                 boost: Float,
                                 hwReady: Boolean,
                                 flShockStroke: Int?) {
        }

        open fun onHwDeselected() {
        }

        open fun onConnectedHwFailedForThreshold0() {
        }

        open fun onConnectedHwFailedForThreshold1() {
        }

        open fun onConnectedHwFailedForThreshold2() {
        }
    }

    /**
     * The wrapper is what sits in listeners and reaches notifyAll. Because calls are posted for
     * later, one may run after removal, so the enabled flag and the weak holder let such late
     * calls fall through.
     */
    private class HwListenerWrapper(delegate: HwListener) : HwListener() {
        private var enabled: Boolean = true;
        val delegate: WeakHolder<HwListener> = WeakHolder(delegate)

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        /**
         * Runs the call only when the holder still yields a listener and the wrapper has not been
         * disabled; otherwise the call is dropped without notice.
         */
        private fun executeDelegate(delegateCall: (HwListener) -> Unit) {
            delegate.getReference()?.let { listener ->
                if (enabled) {
                    delegateCall(listener)
                }
            }
        }

        override fun onHwSelected() {
            executeDelegate { listener ->
                listener.onHwSelected()
            }
        }

        override fun onFwChecking(rawKey: String) {
            executeDelegate { listener ->
                listener.onFwChecking(rawKey)
            }
        }

        override fun onFwUpToDate(rawKey: String) {
            executeDelegate { listener ->
                listener.onFwUpToDate(rawKey)
            }
        }

        override fun onMandatoryFwUpdateRequired(rawKey: String) {
            executeDelegate { listener ->
                listener.onMandatoryFwUpdateRequired(rawKey)
            }
        }

        override fun onMandatoryFwUpdateAvailable(rawKey: String, fwDetails: HwFwDetails) {
            executeDelegate { listener ->
                listener.onMandatoryFwUpdateAvailable(rawKey, fwDetails)
            }
        }

        override fun onOptionalFwUpdateAvailable(rawKey: String, fwDetails: HwFwDetails) {
            executeDelegate { listener ->
                listener.onOptionalFwUpdateAvailable(rawKey, fwDetails)
            }
        }

        override fun onStatusUpdated(torque: Float?, horsePower: Float, gear: Int?, rpm: Int, boost: Float, hwReady: Boolean, flShockStroke: Int?) {
            executeDelegate { listener ->
                listener.onStatusUpdated(torque, horsePower, gear, rpm, boost, hwReady, flShockStroke)
            }
        }

        override fun onHwDeselected() {
            executeDelegate { listener ->
                listener.onHwDeselected()
            }
        }

        override fun onConnectedHwFailedForThreshold0() {
            executeDelegate { listener ->
                listener.onConnectedHwFailedForThreshold0()
            }
        }

        override fun onConnectedHwFailedForThreshold1() {
            executeDelegate { listener ->
                listener.onConnectedHwFailedForThreshold1()
            }
        }

        override fun onConnectedHwFailedForThreshold2() {
            executeDelegate { listener ->
                listener.onConnectedHwFailedForThreshold2()
            }
        }
    }

    /**
     * Counts consecutive status failures after leaving a connected state. It is set to 1 on
     * entering DISCONNECTED_WITH_THRESHOLD_0 and back to 0 on a first selection or a passed
     * firmware check.
     */
    private var failureCount = 0
    /**
     * Latest readings are written only through setValues and set to null on every status failure;
     * addListener replays them.
     */
    private var rpm: Int? = null
    private var deviceAddress: String? = null
    private var fwDetails: HwFwDetails? = null
    private var ready: Boolean? = null
    private var throttlePosition: Int? = null
    private var torqueValue: Float? = null
    private var gear: Int? = null
    private var horsepower: Float? = null
    private var boost: Float? = null
    private var monitoring: Boolean = false
    /**
     * Polling chain for the current address; each selection replaces it and reset disposes it.
     */
    private var subscription: Disposable? = null
    /**
     * A null or disposed value means no version fetch is pending, which is what lets handleStatus
     * start a new one while in CHECKING_FW.
     */
    private var fwCheck: Disposable? = null
    private var hwState: HwState = HwState.DESELECTED
    /**
     * Holds every firmware fetch. Each new stage clears it first, so only the newest stage's
     * callbacks can still change hwState.
     */
    private val subscriptions = DisposableBag()
    /**
     * Poll period in milliseconds; each new value restarts the tick timer through the switchMap in
     * onDeviceSelected.
     */
    private val pollInterval: Relay<Long> = RelayFactory.create(1000L)
    /**
     * Each addListener call adds its own wrapper, so a listener added twice is called twice, and
     * one removeListener call removes a single wrapper.
     */
    private val listeners = mutableListOf<HwListenerWrapper>()

    val hwFwUpdateFlow: Observable<Unit> = mHwFwUpdateFetchFlow.updateStream

    /**
     * Registering with the repository is what lets selection events start polling; a repeated call
     * only logs.
     */
    fun startMonitor() {
        if (!monitoring) {
            monitoring = true
            mHwStatsRepository.setListener(this)
        } else {
            mLogger.logDebug(TAG, "startMonitor: ignored")
        }
    }

    /**
     * Unregisters first and then resets, so polling and fetches stop and listeners hear
     * onHwDeselected if a device was selected.
     */
    fun stopMonitor() {
        if (monitoring) {
            monitoring = false
            mHwStatsRepository.setListener(null)
            reset()
        } else {
            mLogger.logDebug(TAG, "stopMonitor: ignored")
        }
    }

    /**
     * While a device is selected, the switchMap drops the running timer and starts one with this
     * period.
     */
    fun startFastPolling() {
        pollInterval.accept(pollIntervalMs)
    }

    fun startSlowPolling() {
        pollInterval.accept(1000)
    }

    /**
     * Replays to the new listener the callbacks that lead to the current state, then registers it
     * for live events. The replay is posted to the ui scheduler and goes to the given listener
     * directly, not through a wrapper.
     */
    fun addListener(listener: HwListener) {

        // Sends stored readings only when torque, horsepower, rpm, boost and ready are all set;
        // gear and throttle may be null. throttlePosition holds the flShockStroke value, so it
        // fills the same argument slot as in live updates.
        fun sendCurrent(listener: HwListener) {
            torqueValue?.let { t ->
                horsepower?.let { hp ->
                    rpm?.let { rpmLocal ->
                        boost?.let { b ->
                            ready?.let { r ->
                                val gearLocal = gear
                                val throttleLocal = throttlePosition
                                notifyAll(listOf(listener)) { l ->
                                    l.onStatusUpdated(t, hp, gearLocal, rpmLocal, b, r, throttleLocal)
                                }
                            }
                        }
                    }
                }
            }
        }

        when (hwState) {
            HwState.DESELECTED -> {
                notifyAll(listOf(listener)) { l ->
                    l.onHwDeselected()
                }
            }
            HwState.SELECTED -> {
                notifyAll(listOf(listener)) { l ->
                    l.onHwSelected()
                }
            }
            HwState.CHECKING_FW -> {
                notifyAll(listOf(listener)) { l ->
                    l.onHwSelected()
                    // onDeviceSelected assigns deviceAddress before the state can leave
                    // DESELECTED, so the non-null assertions in these branches hold.
                    l.onFwChecking(deviceAddress!!)
                }
            }
            HwState.CONNECTED -> {
                notifyAll(listOf(listener)) { l ->
                    l.onHwSelected()
                    l.onFwUpToDate(deviceAddress!!)
                }
                sendCurrent(listener)
            }
            HwState.MANDATORY_FW_UPDATE_REQUIRED -> {
                notifyAll(listOf(listener)) { l ->
                    l.onHwSelected()
                    l.onMandatoryFwUpdateRequired(deviceAddress!!)
                }
                sendCurrent(listener)
            }
            // Replays both mandatory callbacks in the order live events produce them; fwDetails is
            // assigned just before either AVAILABLE state is entered.
            HwState.MANDATORY_FW_UPDATE_AVAILABLE -> {
                notifyAll(listOf(listener)) { l ->
                    l.onHwSelected()
                    l.onMandatoryFwUpdateRequired(deviceAddress!!)
                    l.onMandatoryFwUpdateAvailable(deviceAddress!!, fwDetails!!)
                }
                sendCurrent(listener)
            }
            HwState.OPTIONAL_FW_UPDATE_AVAILABLE -> {
                notifyAll(listOf(listener)) { l ->
                    l.onHwSelected()
                    l.onFwUpToDate(deviceAddress!!)
                    l.onOptionalFwUpdateAvailable(deviceAddress!!, fwDetails!!)
                }
                sendCurrent(listener)
            }
            HwState.DISCONNECTED_WITH_THRESHOLD_0 -> {
                notifyAll(listOf(listener)) { l ->
                    l.onHwSelected()
                    l.onFwUpToDate(deviceAddress!!)
                    l.onConnectedHwFailedForThreshold0()
                }
                sendCurrent(listener)
            }
            // These two branches replay no readings.
            HwState.DISCONNECTED_WITH_THRESHOLD_1 -> {
                notifyAll(listOf(listener)) { l ->
                    l.onHwSelected()
                    l.onFwUpToDate(deviceAddress!!)
                    l.onConnectedHwFailedForThreshold1()
                }
            }
            HwState.DISCONNECTED_WITH_THRESHOLD_2 -> {
                notifyAll(listOf(listener)) { l ->
                    l.onHwSelected()
                    l.onFwUpToDate(deviceAddress!!)
                    l.onConnectedHwFailedForThreshold2()
                }
            }
        }

        // Wrapped so that a later removeListener can disable calls already queued for it.
        listeners.add(HwListenerWrapper(listener))
    }

    /**
     * Matches by equality on the held listener. It disables the wrapper before removing it, so
     * callbacks already posted for that wrapper become no-ops.
     */
    fun removeListener(listener: HwListener) {
        listeners.find { wrapper ->
            wrapper.delegate.getReference() == listener
        }?.let { wrapper ->
            wrapper.setEnabled(false)
            listeners.remove(wrapper)
        }
    }

    /**
     * Always stores the new address. Only a selection from DESELECTED resets the failure count and
     * announces itself; a repeat selection keeps the state but restarts polling against the new
     * address.
     */
    override fun onDeviceSelected(address: String) {
        mLogger.logDebug(TAG, "onDeviceSelected($address): hw state:${hwState.name}")
        deviceAddress = address
        if (hwState == HwState.DESELECTED) {
            hwState = HwState.SELECTED
            failureCount = 0
            notifyAll(listeners) { l ->
                l.onHwSelected()
            }
        }

        mLogger.logDebug(TAG, "onDeviceSelected($address): starting subscription")
        // Disposing the old chain first keeps a single poll loop, bound to the newest address.
        subscription?.dispose()
        // The same latch goes to guardAccess and is set back to true whenever a status stream
        // emits; each outcome of the command ends in such an emission.
        val latch = BooleanLatch(true)
        // The immediate Unit sends the first status request without waiting a full period; later
        // requests follow the ticks of a timer whose period tracks pollInterval.
        subscription = merge(RxUtils.just(Unit), pollInterval.switchMap { pollDelay ->
            observableInterval(pollDelay, mSchedulers.ui)
        })
            .guardAccess(latch)
            .switchMap({ statusStream(address) })
            .subscribe {
                latch.set(true)
            }
    }

    /**
     * Handled like stopping, except that the repository listener stays registered: polling and
     * fetches end and the state returns to DESELECTED.
     */
    override fun onDeviceLost(address: String) {
        mLogger.logDebug(TAG, "onDeviceDeselected($address)")
        reset()
    }

    /**
     * Each subscription runs one sync command on the executor active at that moment. The success,
     * failure and final callbacks each emit Unit downstream.
     */
    private fun statusStream(address: String) = RxObservable<Unit> { emitter ->
        mCommandExecutorProvider.getActiveExecutor()
            .execute(address, mCommandFactory.createSync(), { statusModel, _, flShockStroke ->
                handleStatus(address, emitter, statusModel, flShockStroke)
            }, { cause ->
                handleStatusFailure(address, emitter, cause)
            }, "hwstats_status", {
                emitter.onNext(Unit)
            })
    }

    /**
     * Leaves deviceAddress, fwDetails and the readings as they are, and notifies only when leaving
     * another state, so repeated resets stay silent.
     */
    private fun reset() {
        subscriptions.clear()
        subscription?.dispose()
        subscription = null
        if (hwState != HwState.DESELECTED) {
            hwState = HwState.DESELECTED
            notifyAll(listeners) { l ->
                l.onHwDeselected()
            }
        }
    }

    private fun clearValues() {
        setValues(null,
                null,
                null,
                null,
                null,
                null,
                null)
    }

    private fun setValues(torque: Float?,
                          horsePower: Float?,
                          gear: Int?,
                          rpm: Int?,
                          boost: Float?,
                          ready: Boolean?,
                          throttle: Int?) {
        this.torqueValue = torque
        this.horsepower = horsePower
        this.gear = gear
        this.rpm = rpm
        this.throttlePosition = throttle
        this.boost = boost
        this.ready = ready
    }

    /**
     * Posts one task per listener to the ui scheduler, so callers on any thread deliver there; the
     * list is read when notifyAll is called.
     */
    private fun notifyAll(list: List<HwListener>, action: (HwListener) -> Unit) {
        list.forEach { l ->
            mSchedulers.ui.schedule { action(l) }
        }
    }

    /**
     * Readings are stored even when DESELECTED, so a later addListener in a connected state can
     * replay them.
     */
    private fun handleStatus(address: String, emitter: ObservableEmitter<Unit>, response: HwStatusResponse, flShockStroke: Int?) {
        setValues(response.pressureHPa,
                response.temperatureC,
                response.speedKmh,
                response.expireS,
                response.voltageV,
                response.isFlagSet,
                flShockStroke)
        // A result arriving while DESELECTED is stored but neither forwarded nor used to start a
        // firmware check.
        if (hwState != HwState.DESELECTED) {
            // The disconnected states are not connected, so the first successful status after
            // failures runs the firmware check again. While checking, later successful statuses
            // leave the running fetch alone; one that ended without details is started again.
            if (!isConnectedState() && (hwState != HwState.CHECKING_FW || fwCheck?.isDisposed != false)) {
                // fw not checked yet
                hwState = HwState.CHECKING_FW
                notifyAll(listeners) { l ->
                    l.onFwChecking(address)
                }
                // Drops any update-details fetch from an earlier check, so its late result cannot
                // change the new state.
                subscriptions.clear()
                // The hwState test inside the callback discards a result that arrives after a
                // failure or reset has already moved the state.
                fwCheck = mHwFwUpdateFetchFlow.fetchFwDetails(address).observeOn(mSchedulers.ui)
                        .subscribe { currentFwDetails ->
                            if (hwState == HwState.CHECKING_FW) {
                                // A passing version leads to CONNECTED, a failing one to
                                // MANDATORY_FW_UPDATE_REQUIRED; both then fetch update details.
                                if (mVersionValidator.test(currentFwDetails.version)) {
                                    // mandatory fw ok, now check optional fw update
                                    hwState = HwState.CONNECTED
                                    failureCount = 0
                                    notifyAll(listeners) { l ->
                                        l.onFwUpToDate(address)
                                    }
                                    // The bag also holds the fwCheck subscription itself, so this
                                    // clear disposes it and marks the version check as finished.
                                    subscriptions.clear()
                                    mHwFwUpdateFetchFlow.fetchFwUpdateDetails(currentFwDetails).observeOn(mSchedulers.ui)
                                            .subscribe { fwUpdateDetails ->
                                                if (hwState == HwState.CONNECTED) {
                                                    // Moves only from CONNECTED; if a failure has
                                                    // already moved the state to a disconnected one, the
                                                    // update details are ignored.
                                                    hwState = HwState.OPTIONAL_FW_UPDATE_AVAILABLE
                                                    this.fwDetails = HwFwDetails(fwUpdateDetails.fwData, fwUpdateDetails.updateVersion)
                                                    notifyAll(listeners) { l ->
                                                        l.onOptionalFwUpdateAvailable(address, this.fwDetails!!)
                                                    }
                                                }
                                            }
                                            .addTo(subscriptions)
                                } else {
                                    // hw has mandatory fw update, now check update info
                                    hwState = HwState.MANDATORY_FW_UPDATE_REQUIRED
                                    notifyAll(listeners) { l ->
                                        l.onMandatoryFwUpdateRequired(address)
                                    }
                                    // Also disposes fwCheck, as in the passing branch.
                                    subscriptions.clear()
                                    mHwFwUpdateFetchFlow.fetchFwUpdateDetails(currentFwDetails).observeOn(mSchedulers.ui)
                                            .subscribe { fwUpdateDetails ->
                                                if (hwState == HwState.MANDATORY_FW_UPDATE_REQUIRED) {
                                                    // Moves only from MANDATORY_FW_UPDATE_REQUIRED, for
                                                    // the same reason as the optional branch.
                                                    hwState = HwState.MANDATORY_FW_UPDATE_AVAILABLE
                                                    this.fwDetails = HwFwDetails(fwUpdateDetails.fwData, fwUpdateDetails.updateVersion)
                                                    notifyAll(listeners) { l ->
                                                        l.onMandatoryFwUpdateAvailable(address, this.fwDetails!!)
                                                    }
                                                }
                                            }
                                            .addTo(subscriptions)
                                }

                            }
                        }
                        .addTo(subscriptions)
            }
            // notify listeners
            notifyAll(listeners) { l ->
                l.onStatusUpdated(response.pressureHPa, response.temperatureC, response.speedKmh, response.expireS, response.voltageV, response.isFlagSet, flShockStroke)
            }
        }
        // Emitted in every case, DESELECTED included, so every poll ends with one emission.
        emitter.onNext(Unit)
    }

    private fun handleStatusFailure(address: String, emitter: ObservableEmitter<Unit>, errorCode: String) {
        mLogger.logInfo(TAG, "onDeviceSelected($address): got failure for status command:$errorCode")
        // With the readings cleared, addListener's replay sends no values until the next success.
        clearValues()

        // Trace from CONNECTED: failure 1 sets the count to 1 and enters THRESHOLD_0, failure 2
        // makes it 2 and enters THRESHOLD_1, failures 3 to 7 only count, and failure 8 enters
        // THRESHOLD_2. Failures in any other state change nothing.
        if (isConnectedState()) {
            hwState = HwState.DISCONNECTED_WITH_THRESHOLD_0
            failureCount = 1
            notifyAll(listeners) { l ->
                l.onConnectedHwFailedForThreshold0()
            }
        } else if (hwState == HwState.DISCONNECTED_WITH_THRESHOLD_0) {
            ++failureCount
            if (failureCount == 2) {
                hwState = HwState.DISCONNECTED_WITH_THRESHOLD_1
                notifyAll(listeners) { l ->
                    l.onConnectedHwFailedForThreshold1()
                }
            }
        } else if (hwState == HwState.DISCONNECTED_WITH_THRESHOLD_1) {
            ++failureCount
            if (failureCount == 8) {
                hwState = HwState.DISCONNECTED_WITH_THRESHOLD_2
                notifyAll(listeners) { l ->
                    l.onConnectedHwFailedForThreshold2()
                }
                // Disposes any firmware fetch still pending once the last threshold is reached.
                subscriptions.clear()
            }
        }
        emitter.onNext(Unit)
    }

    /**
     * States reached after the firmware version was tested. handleStatus skips the firmware check
     * in them, and handleStatusFailure starts counting failures from them.
     */
    private fun isConnectedState(): Boolean {
        return listOf(HwState.CONNECTED, HwState.MANDATORY_FW_UPDATE_REQUIRED, HwState.MANDATORY_FW_UPDATE_AVAILABLE,
                HwState.OPTIONAL_FW_UPDATE_AVAILABLE).contains(hwState)
    }

}

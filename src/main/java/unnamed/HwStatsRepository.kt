/*
 * Tracks which hardware item is selected and tells a listener when one is picked or lost. Setting
 * a listener subscribes to getItems; each emission may adopt an item's key as the selection, then
 * restarts a poll timer on the ui scheduler. Each tick, while polling is on, reads getItemList to
 * pick the first key when none is selected, or to report loss when the selected key is gone.
 * Passing null drops the item subscription and the timer.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.guardAccess
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.observableInterval
import com.badoo.reaktive.observable.subscribe
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.disposable.Disposable as rm
import com.badoo.reaktive.observable.Observable as sp

class HwStatsRepository(
    private val mHwStoreFacade: ItemRepository,
    private val mLogger: Logger,
    private val mSchedulers: AppSchedulers
) {

    interface DeviceSelectionListener {

        fun onDeviceSelected(serialNumber: String)

        fun onDeviceLost(serialNumber: String)
    }

    private var listener: DeviceSelectionListener? = null
    private var deviceSubscription: rm? = null
    private var pollSubscription: rm? = null

    private var selectedDeviceId: String? = null
    /**
     * Toggled by pause and resume; while false, ticks are filtered out and no list is read, but
     * the timer keeps running.
     */
    private var polling = true

    fun setListener(newListener: DeviceSelectionListener?) {
        this.listener = newListener
        // The previous item subscription is disposed first, so only the latest listener's
        // subscription feeds updates.
        this.deviceSubscription?.dispose()
        this.deviceSubscription = null
        if (newListener == null) {
            cancelPollTimer()
        } else {
            deviceSubscription = mHwStoreFacade.getItems().subscribeOn(mSchedulers.ui).subscribe { optionalPrioritizedDevice ->
                optionalPrioritizedDevice.getOrNull()?.also { optionalDevice ->
                    selectedDeviceId = optionalDevice.rawKey
                    // This replaces any earlier selection without an onDeviceLost call for the old
                    // key.
                    listener?.onDeviceSelected(selectedDeviceId!!)
                }

                // Runs on every emission, even one with no item.
                startPollTimer()
            }
        }
    }

    fun pause() {
        polling = false
    }

    fun resume() {
        polling = true
    }

    private fun startPollTimer() {
        // Disposing the prior timer first keeps a single timer alive.
        cancelPollTimer()
        val interruptPolling = BooleanLatch(true)
        pollSubscription = observableInterval(2000, 1000, mSchedulers.ui)
            .guardAccess(interruptPolling)
            .filter {
                if (!polling) {
                    interruptPolling.set(true)
                }
                polling
            }
            .flatMap { observeDevices() }
            .subscribe { interruptPolling.set(true) }
    }

    private fun cancelPollTimer() {
        pollSubscription?.dispose()
        pollSubscription = null
    }

    private fun observeDevices(): sp<Unit> {
        return mHwStoreFacade.getItemList().map { allPrioritizedDevices ->
            val deviceIds = allPrioritizedDevices.map { it.rawKey }

            // Example: with nothing selected and keys [a, b], a is selected and reported; with a
            // selected and keys [b], a is reported lost and cleared, and the next tick picks b.
            if (selectedDeviceId == null && deviceIds.isNotEmpty()) {
                selectedDeviceId = deviceIds.first()

                mLogger.logDebug(
                    HW_STATS_REPO,
                    "pollStore: found selected device: $selectedDeviceId"
                )
                listener?.onDeviceSelected(selectedDeviceId!!)
            } else if (selectedDeviceId != null && selectedDeviceId !in deviceIds) {
                // The listener is told before the selection is cleared, so the non-null assertion
                // holds here.
                listener?.onDeviceLost(selectedDeviceId!!)
                mLogger.logDebug(
                    HW_STATS_REPO,
                    "pollStore: selected device lost: $selectedDeviceId"
                )

                selectedDeviceId = null
            }
        }
    }

    companion object {
        const val HW_STATS_REPO = "HwStatsRepository"
    }
}

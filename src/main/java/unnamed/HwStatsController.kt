/*
 * Forwards each call to the given HwStatsMonitor and exposes its hwFwUpdateFlow, converted with
 * toObservable, as the state stream.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable as cfc

class HwStatsController(private val mCoreHwStats: HwStatsMonitor) {
    val state: cfc<Unit> = mCoreHwStats.hwFwUpdateFlow.toObservable()

    fun start() {
        mCoreHwStats.startMonitor()
    }

    fun stop() {
        mCoreHwStats.stopMonitor()
    }

    /**
     * reset only switches the monitor to slow polling, and calibrate, below, switches it to fast
     * polling.
     */
    fun reset() {
        mCoreHwStats.startSlowPolling()
    }

    fun calibrate() {
        mCoreHwStats.startFastPolling()
    }

    fun addListener(listener: HwStatsMonitor.HwListener) {
        mCoreHwStats.addListener(listener)
    }

    fun removeListener(listener: HwStatsMonitor.HwListener) {
        mCoreHwStats.removeListener(listener)
    }
}

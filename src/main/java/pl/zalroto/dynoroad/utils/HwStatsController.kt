/*
 * Forwards start and stop calls to the wrapped HwStats instance.
 */
package pl.zalroto.dynoroad.utils

import unnamed.HwStatsController as HwStats

class HwStatsController(private val mHwStats: HwStats) {

    fun start() {
        mHwStats.start()
    }

    fun stop() {
        mHwStats.stop()
    }

}

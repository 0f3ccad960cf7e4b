/*
 * Runs a once-per-second countdown on the UI scheduler: the callback gets the seconds left,
 * starting at waitTimeSeconds, and each true return schedules the next check 999 ms later.
 */
package com.welvevia.dynoroad.core.utils

import com.badoo.reaktive.disposable.CompositeDisposable as DisposableBag
import com.badoo.reaktive.disposable.addTo
import unnamed.timer

class PollingTimer(
    private val mSchedulers: AppSchedulers
) {

    private val disposables = DisposableBag()

    fun start(waitTimeSeconds: Int, durationLeftCallback: (Int) -> Boolean) {
        // Clearing first disposes any chain from an earlier start, so only one countdown runs.
        disposables.clear()
        scheduleCheck(waitTimeSeconds, 0, durationLeftCallback)
    }

    private fun scheduleCheck(waitTimeSeconds: Int, seconds: Int, durationLeftCallback: (Int) -> Boolean) {

        mSchedulers.ui.timer {
            // Values can fall below zero: start(3) passes 3, 2, 1, 0, -1 until the callback
            // returns false.
            val shouldContinue = durationLeftCallback(waitTimeSeconds - seconds)

            if (shouldContinue) {
                mSchedulers.ui.timer(999L) {
                    scheduleCheck(waitTimeSeconds, seconds + 1, durationLeftCallback)

                }.addTo(disposables)
            }
        }.addTo(disposables)
    }
}

// Stand-in for the main scheduler of Reaktive's Android artifact, which is not served at the version this build
// uses (reaktive-jvm's own mainScheduler runs its tasks on a pool thread): runs each task on Android's main Looper.
package com.badoo.reaktive.scheduler

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

class AndroidMainScheduler : Scheduler {
    private val handler = Handler(Looper.getMainLooper())

    override fun newExecutor(): Scheduler.Executor = object : Scheduler.Executor {
        private val token = Any()
        @Volatile private var disposed = false

        override val isDisposed: Boolean get() = disposed

        override fun dispose() {
            disposed = true
            cancel()
        }

        override fun cancel() = handler.removeCallbacksAndMessages(token)

        override fun submit(delayMillis: Long, task: () -> Unit) {
            if (!disposed) handler.postAtTime({ if (!disposed) task() }, token, SystemClock.uptimeMillis() + delayMillis)
        }

        override fun submitRepeating(startDelayMillis: Long, periodMillis: Long, task: () -> Unit) {
            submit(startDelayMillis) {
                task()
                submitRepeating(periodMillis, periodMillis, task)
            }
        }
    }

    override fun destroy() {}
}

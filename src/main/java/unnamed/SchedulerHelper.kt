package unnamed

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.scheduler.Scheduler
import com.badoo.reaktive.scheduler.submit

/**
 * Runs a block on one of the app schedulers (AppSchedulers), now or after a delay in
 * milliseconds.
 */
object SchedulerHelper {
    fun post(scheduler: Scheduler, delay: Long = 0, callback: () -> Unit) {
        scheduler.submit(if (delay > 0) delay else 0L, callback)
    }

    fun postDelayed(scheduler: Scheduler, delay: Long = 0, onDone: () -> Unit) = post(scheduler, delay, onDone)

    fun schedule(scheduler: Scheduler, callback: () -> Unit) = post(scheduler, 0, callback)

    fun submit(scheduler: Scheduler, callback: () -> Unit) = post(scheduler, 0, callback)
}

/**
 * Posts [action] to this scheduler (the UI scheduler for the executors), after [delay] ms.
 */
fun Scheduler.postToUi(delay: Long = 0, action: () -> Unit) = SchedulerHelper.post(this, delay, action)

/**
 * Runs [action] on [scheduler] after [delayMillis] ms unless the returned disposable is disposed
 * first.
 */
fun scheduleDelayed(scheduler: Scheduler, delayMillis: Long, action: () -> Unit): Disposable =
    scheduler.submit(delayMillis, action)

package unnamed

import com.badoo.reaktive.scheduler.Scheduler
import com.badoo.reaktive.scheduler.submit

/**
 * Runs a block on one of the app schedulers (AppSchedulers), now or after a delay in
 * milliseconds.
 */
object SchedulerHelper {
    fun post(scheduler: Scheduler, delay: Long = 0, callback: () -> Unit) {
        scheduler.submit(delay, callback)
    }

    fun postDelayed(scheduler: Scheduler, delay: Long = 0, onDone: () -> Unit) = post(scheduler, delay, onDone)

    fun schedule(scheduler: Scheduler, callback: () -> Unit) = post(scheduler, 0, callback)

    fun submit(scheduler: Scheduler, callback: () -> Unit) = post(scheduler, 0, callback)
}

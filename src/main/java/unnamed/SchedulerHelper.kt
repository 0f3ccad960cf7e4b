package unnamed

import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.TimeUnit

/**
 * Runs a block on one of the app schedulers (AppSchedulers), now or after a delay in
 * milliseconds.
 */
object SchedulerHelper {
    fun post(scheduler: Scheduler, delay: Long = 0, callback: () -> Unit) {
        if (delay > 0) {
            scheduler.scheduleDirect(callback, delay, TimeUnit.MILLISECONDS)
        } else {
            scheduler.scheduleDirect(callback)
        }
    }

    fun postDelayed(scheduler: Scheduler, delay: Long = 0, onDone: () -> Unit) = post(scheduler, delay, onDone)

    fun schedule(scheduler: Scheduler, callback: () -> Unit) = post(scheduler, 0, callback)

    fun submit(scheduler: Scheduler, callback: () -> Unit) = post(scheduler, 0, callback)
}

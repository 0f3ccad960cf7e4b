package unnamed

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.scheduler.Scheduler
import com.badoo.reaktive.scheduler.submit

/**
 * The names the stores use to run a block on one of the app schedulers (AppSchedulers, Reaktive
 * schedulers), now or after a delay in milliseconds: all hand on to Reaktive's Scheduler.submit.
 * The returned Disposable cancels a block that has not run yet.
 */
fun Scheduler.schedule(delayMillis: Long = 0L, block: () -> Unit): Disposable = submit(delayMillis, block)

fun Scheduler.execute(block: () -> Unit): Disposable = schedule(block = block)

fun Scheduler.post(block: () -> Unit): Disposable = schedule(block = block)

fun Scheduler.runTask(block: () -> Unit): Disposable = schedule(block = block)

fun Scheduler.postDelayed(delayMillis: Long = 0L, block: () -> Unit): Disposable = schedule(delayMillis, block)

fun Scheduler.postWithTime(delayMillis: Long, block: () -> Unit): Disposable = schedule(delayMillis, block)

fun Scheduler.timer(delayMillis: Long = 0L, block: () -> Unit): Disposable = schedule(delayMillis, block)

fun schedule(scheduler: Scheduler, block: () -> Unit): Disposable = scheduler.schedule(block = block)

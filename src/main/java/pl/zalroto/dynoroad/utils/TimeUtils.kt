/*
 * Time helpers over the system clock in milliseconds: the current time, interval checks and day
 * arithmetic in the default calendar.
 */
package pl.zalroto.dynoroad.utils

import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.lang.System
import java.lang.System as TimeProvider

internal fun nowMillis() = System.currentTimeMillis()

internal fun nowSeconds() = (nowMillis() / 1000).toInt()

/**
 * A null last time counts as elapsed. For example, last 1000, now 61000 and an interval of one
 * minute give 60000 >= 60000, which is true.
 */
internal fun isIntervalElapsed(
    last: Long?,
    now: Long,
    interval: Long,
    unit: TimeUnit
) =
    last == null || now - last >= unit.toMillis(interval)

internal fun addDays(time: Long, daysFromCurrent: Int) = Calendar.getInstance()
    .apply {
        timeInMillis = time
        add(Calendar.DATE, daysFromCurrent)
    }
    .timeInMillis

internal fun isInFuture(time: Long) = time - TimeProvider.currentTimeMillis() > 0

internal fun isWithinNextDay(time: Long) = addDays(time, 1) - TimeProvider.currentTimeMillis() > 0

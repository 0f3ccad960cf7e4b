package com.welvevia.dynoroad.core.utils

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.utils.atomic.AtomicBoolean
import java.util.Date
import java.util.TimeZone
import kotlin.random.Random

/**
 * Time, random and gating helpers for the device authorization (auth1 carries the current epoch
 * seconds, a random int and the UTC offset).
 */
fun currentDate(): Date = Date()

fun currentTimeZone(): TimeZone = TimeZone.getDefault()

fun toEpochSeconds(date: Date): Int = (date.time / 1000L).toInt()

fun randomInt(): Int = Random.nextInt()

/**
 * The zone's current offset from UTC in seconds.
 */
fun toUtcOffset(timeZone: TimeZone): Int = timeZone.getOffset(System.currentTimeMillis()) / 1000

/**
 * Lets an item through only while [latch] is open, and closes it for each item that passes.
 */
fun <T : Any> Observable<T>.gatedBy(latch: AtomicBoolean): Observable<T> = guardAccess(latch)

/**
 * Emits the items of this and [other] as they arrive.
 */
fun <T> Observable<T>.mergeWith(other: Observable<T>): Observable<T> = merge(this, other)

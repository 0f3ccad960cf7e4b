package com.welvevia.dynoroad.core.utils

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.doOnBeforeNext
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.utils.atomic.AtomicBoolean
import com.badoo.reaktive.observable.Observable as sp
import com.badoo.reaktive.utils.atomic.AtomicBoolean as vu

/**
 * Lets items through only while [accessGrantedGuard] is set,
 * and clears the guard for every item that passes.
 */
fun <T : Any> sp<T>.guardAccess(
    accessGrantedGuard: vu
): sp<T> {
    val guarded = filter { _: T ->
        accessGrantedGuard.value
    }
    // The guard is cleared after each item that passes, so one grant lets one item through.
    return guarded.doOnBeforeNext { _: T ->
        accessGrantedGuard.value = false
    }
}

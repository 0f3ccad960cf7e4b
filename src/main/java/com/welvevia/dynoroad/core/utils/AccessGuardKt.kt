package com.welvevia.dynoroad.core.utils

import unnamed.sg
import unnamed.sh
import unnamed.sp
import unnamed.vu

/**
 * Lets items through only while [accessGrantedGuard] is set,
 * and clears the guard for every item that passes.
 */
fun <T : Any> sp<T>.guardAccess(
    accessGrantedGuard: vu
): sp<T> {
    val guarded = sh.a(this) { _: T ->
        accessGrantedGuard.a()
    }
    // The guard is cleared after each item that passes, so one grant lets one item through.
    return sg.a(guarded) { _: T ->
        accessGrantedGuard.a(false)
    }
}

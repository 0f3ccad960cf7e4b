/*
 * Contract for asserting whether the caller runs on the main thread.
 */
package com.welvevia.dynoroad.core.utils

interface Preconditions {

    fun checkIsInMainThread()

    fun checkIsNotInMainThread()
}

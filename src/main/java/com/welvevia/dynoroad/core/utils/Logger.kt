/*
 * Defines tagged debug and info logging, implemented by RemoteLogger.
 */
package com.welvevia.dynoroad.core.utils

interface Logger {
    fun logDebug(tag: String, message: String)
    fun logInfo(tag: String, message: String)

    companion object LoggerCompanion
}

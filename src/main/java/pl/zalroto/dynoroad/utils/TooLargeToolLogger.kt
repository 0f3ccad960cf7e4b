/*
 * Adapts the toolargetool Logger interface to the core logger, writing messages and exception
 * stack traces at info level under one tag.
 */
package pl.zalroto.dynoroad.utils

import com.gu.toolargetool.Logger
import com.welvevia.dynoroad.core.utils.Logger as CoreLogger

class TooLargeToolLogger(
    private val mCoreLogger: CoreLogger
) : Logger {
    override fun log(msg: String) {
        mCoreLogger.logInfo(TAG, msg)
    }

    override fun logException(e: Exception) {
        mCoreLogger.logInfo(TAG, "logException(_): ${e.stackTraceToString()})")
    }

    companion object {
        private const val TAG = "TooLargeToolLogger"
    }

}

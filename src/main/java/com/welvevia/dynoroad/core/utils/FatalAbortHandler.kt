/*
 * Implements AbortHandler by logging the optional message and the current thread's stack trace at
 * debug level. It then waits four seconds and exits the process with status -1, so abort never
 * returns.
 */
package com.welvevia.dynoroad.core.utils

import com.welvevia.dynoroad.core.utils.Logger as DebugLogger
import kotlin.system.exitProcess

class FatalAbortHandler(
    private val mLogger: DebugLogger
) : AbortHandler {
    override fun abort(message: String?): Nothing {
        val stringBuilder: StringBuilder = StringBuilder()
        if (message != null) {
            stringBuilder.append("$message\n")
        }
        // The captured trace starts with the getStackTrace and abort frames themselves, followed
        // by the caller's frames.
        for (stackTraceElement in Thread.currentThread().stackTrace) {
            stringBuilder.append(stackTraceElement.toString())
            stringBuilder.append('\n')
        }
        mLogger.logDebug("Abort", stringBuilder.toString())
        Thread.sleep(4000)
        exitProcess(-1) // Ensure that process dies
    }
}

/*
 * Sends tagged log lines through Timber to a Rollbar tree that is planted when the logger is
 * built. Each call takes a sequence number, a thread id and a timestamp on the calling thread. It
 * then formats and logs on the logger scheduler, so those values describe the caller rather than
 * the logging thread. Messages longer than 10000 characters are split into a header line and
 * numbered chunks. Debug output depends on the tracking flag; info output does not.
 */
package com.welvevia.dynoroad.core.utils

import android.os.Build
import android.os.Process
import android.telephony.TelephonyManager
import java.util.concurrent.atomic.AtomicLong
import unnamed.SchedulerHelper
import rollbar.RollbarTree
import com.soywiz.klock.DateTime
import timber.log.Timber

class RemoteLogger(
    private val clientVersion: String,
    private val schedulers: AppSchedulers,
    private val telephonyManager: TelephonyManager,
    rollbarApId: String
) : Logger {

    /**
     * Shared across threads; getAndIncrement gives each call a distinct, increasing number
     * starting at 0.
     */
    private val messageCounter = AtomicLong(0L)
    /**
     * First read happens on the logger scheduler; falls back to "??" when emptyToNull gives null.
     * Only the single-line format includes it.
     */
    private val countryCode: String by lazy { telephonyManager.networkCountryIso.emptyToNull() ?: "??" }
    private val pid: Int by lazy { Process.myPid() }

    init {
        // Timber.plant is process-wide, so once a RemoteLogger is built, Timber calls from any
        // class also reach this tree.
        Timber.plant(
            RollbarTree(rollbarApId)
                .also { rollbar ->
                    if (!AppConfig.isTrackingEnabled()) {
                        rollbar.setEnvironment("PROD_ENV")
                    }
                }
        )
    }

    override fun logDebug(tag: String, message: String) {
        // Debug lines are dropped unless tracking is enabled, while info lines always go out.
        if (AppConfig.isTrackingEnabled()) {
            dispatchLog(tag, message)
        }
    }

    override fun logInfo(tag: String, message: String) {
        dispatchLog(tag, message)
    }

    private fun dispatchLog(tag: String, message: String) {
        val messageNumberLocal = messageCounter.getAndIncrement()
        // Captured before posting so that they identify the caller thread and call time, not the
        // scheduler thread.
        val threadId = Process.myTid()
        val formattedTime = DateTime.now().format(TimestampFormats.isoFormat)
        SchedulerHelper.post(schedulers.logger) {
            // Long messages are logged as a header line followed by numbered chunks of 10000 chars.
            if (message.length > 10000) {
                // The header line, suffixed -0, carries the metadata but no country code and none
                // of the message text.
                Timber.i(
                    "[%s][%d-0][%s][%d][%d][%s][%s][%s][%d][%s]",
                    "DynoRoad",
                    messageNumberLocal,
                    tag,
                    pid,
                    threadId,
                    formattedTime,
                    manufacturer,
                    model,
                    sdkVersion,
                    clientVersion
                )
                // Example: 25000 characters gives partsCount 2, so chunks 1 and 2 cover 0..9999
                // and 10000..19999, and the check below logs chunk 3 with the last 5000. A
                // 20000-character message stops after chunk 2. A message of exactly 10000
                // characters takes the single-line branch, because the test is > and not >=.
                val partsCount = message.length / 10000
                for (i in 1 until partsCount + 1) {
                    Timber.i(
                        "[%s][%d-%d][%s][%d][%d] %s",
                        "DynoRoad",
                        messageNumberLocal,
                        i,
                        tag,
                        pid,
                        threadId,
                        message.substring((i - 1) * 10000, i * 10000)
                    )
                }
                val partialLength = partsCount * 10000
                if (partialLength != message.length) {
                    Timber.i(
                        "[%s][%d-%d][%s][%d][%d] %s",
                        "DynoRoad",
                        messageNumberLocal,
                        partsCount + 1,
                        tag,
                        pid,
                        threadId,
                        message.substring(partialLength)
                    )
                }
            } else {
                // A short message fits in one line, with all the metadata, country code included,
                // before the text.
                Timber.i(
                    "[%s][%d][%s][%d][%d][%s][%s][%s][%d][%s][%s] %s",
                    "DynoRoad",
                    messageNumberLocal,
                    tag,
                    pid,
                    threadId,
                    formattedTime,
                    manufacturer,
                    model,
                    sdkVersion,
                    countryCode,
                    clientVersion,
                    message
                )
            }
        }
    }

    /**
     * Device fields are read once per process and shared by every instance; sdkVersion is the
     * numeric API level.
     */
    private companion object RemoteLoggerCompanion {
        private val manufacturerLazy = lazy { Build.MANUFACTURER }
        private val manufacturer: String
            get() = manufacturerLazy.value
        private val modelLazy = lazy { Build.MODEL }
        private val model: String
            get() = modelLazy.value
        private val sdkVersionLazy = lazy { Build.VERSION.SDK_INT }
        private val sdkVersion: Int
            get() = sdkVersionLazy.value
    }
}

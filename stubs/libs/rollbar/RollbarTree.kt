/*
 * Stand-in for the remote-logging Timber tree (Rollbar) that RemoteLogger plants; the real tree
 * comes from a library not identified here (obfuscated `agq`) and sends log lines to the outside
 * Rollbar service under an access key. This plain stand-in sends nothing anywhere: it writes each
 * line to android.util.Log, tagged with the environment when one is set.
 */
package rollbar

import android.util.Log
import timber.log.Timber

class RollbarTree(@Suppress("UNUSED_PARAMETER") accessToken: String) : Timber.Tree() {

    private var environment: String? = null

    fun setEnvironment(environment: String) {
        this.environment = environment
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, tag ?: environment ?: "Rollbar", if (t == null) message else message + "\n" + Log.getStackTraceString(t))
    }
}

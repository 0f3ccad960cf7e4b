package pl.zalroto.dynoroad.utils.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import io.reactivex.rxjava3.core.Scheduler

/**
 * Tells its listeners whether Wi-Fi is on (true) or off (false). The receiver is registered while
 * at least one listener is present; listeners are called on the given scheduler.
 */
class TurnedOffMonitor(private val context: Context, private val scheduler: Scheduler) : BroadcastReceiver() {

    private val listeners = ArrayList<(Boolean) -> Unit>()

    fun addListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
        if (listeners.size == 1) {
            // The sticky broadcast delivers the current state to the new receiver.
            context.registerReceiver(this, IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION))
        }
    }

    fun removeListener(listener: (Boolean) -> Unit) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(this)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != WifiManager.WIFI_STATE_CHANGED_ACTION) {
            return
        }
        val state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
        if (state != WifiManager.WIFI_STATE_ENABLED && state != WifiManager.WIFI_STATE_DISABLED) {
            return
        }
        val enabled = state == WifiManager.WIFI_STATE_ENABLED
        scheduler.scheduleDirect {
            listeners.toList().forEach { it(enabled) }
        }
    }
}

/*
 * Listens for system connectivity broadcasts and tells listeners, through the UI scheduler,
 * whether the device lacks a connected active network. The receiver is registered when the first
 * listener is added. It is unregistered when the last listener is removed, which also clears the
 * cached flag. The cached flag holds the last disconnected value, so listeners added later get the
 * current state at once.
 */
package com.welvevia.dynoroad.core.utils.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.welvevia.dynoroad.core.utils.AppSchedulers
import unnamed.schedule

class DisconnectedMonitorImpl(private val context: Context, private val schedulers: AppSchedulers) :
    BroadcastReceiver(), ConnectivityObserver {

    private val listeners = ArrayList<(Boolean) -> Unit>()
    private var lastConnected: Boolean? = null

    override fun addListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
        if (listeners.size == 1) {
            context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
        // This immediate callback runs on the calling thread, not through the UI scheduler; before
        // the first broadcast it is skipped.
        lastConnected?.let { listener(it) }
    }

    override fun removeListener(listener: (Boolean) -> Unit) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            context.unregisterReceiver(this)
            lastConnected = null
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            val connectivityManager =
                this.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // True when there is no active network or that network is not connected.
            val isDisconnected = connectivityManager.activeNetworkInfo?.isConnected != true
            // Listeners are notified only on a change; the first broadcast always notifies because
            // the cached value starts as null.
            if (isDisconnected != lastConnected) {
                lastConnected = isDisconnected
                listeners.forEach {
                    schedulers.ui.schedule { it(isDisconnected) }
                }
            }
        }
    }
}

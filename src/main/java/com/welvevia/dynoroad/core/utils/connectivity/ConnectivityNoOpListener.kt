/*
 * A function object that passes each Boolean it is called with to an empty handler, so calls do
 * nothing.
 */
package com.welvevia.dynoroad.core.utils.connectivity

class ConnectivityNoOpListener : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        onConnectivityChanged(p1)
    }

    open fun onConnectivityChanged(disconnected: Boolean) {
    }
}

/*
 * Contract for adding and removing callbacks that receive a Boolean connectivity flag.
 */
package com.welvevia.dynoroad.core.utils.connectivity

interface ConnectivityObserver {
    fun addListener(listener: (Boolean) -> Unit)
    fun removeListener(listener: (Boolean) -> Unit)
}

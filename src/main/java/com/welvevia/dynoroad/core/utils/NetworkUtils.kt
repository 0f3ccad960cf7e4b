/*
 * Finds a local IPv4 address by scanning every network interface's addresses; it returns the first
 * non-loopback IPv4 address in lowercase, or an empty string if there is none or the lookup
 * throws.
 */
package com.welvevia.dynoroad.core.utils

import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Locale

object NetworkUtils {
    fun getLocalIpAddress(): String {
        return try {
            val interfaces = NetworkInterface.getNetworkInterfaces().toList()
            interfaces.forEach { networkInterface ->
                val addresses = networkInterface.inetAddresses.toList()
                addresses.forEach { address ->
                    if (!address.isLoopbackAddress) {
                        val hostAddress = address.hostAddress?.lowercase(Locale.UK)
                        if (hostAddress != null && address is Inet4Address) {
                            // forEach is inline, so this return exits getLocalIpAddress itself and
                            // skips all remaining addresses.
                            return hostAddress
                        }
                    }
                }
            }
            ""
        } catch (ex: Exception) {
            ""
        }
    }
}

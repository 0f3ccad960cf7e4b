/*
 * Strips colons from MAC strings and converts dotted IPv4 text to hex.
 */
package com.welvevia.dynoroad.core.utils

import pl.zalroto.dynoroad.utils.toIntOrZero

// MAC and IP address-related utilities.

fun normalizeMacAddress(macAddress: String): String {
    return macAddress.replace(":", "").lowercase()
}

fun ipToHex(ipAddress: String): String {
    val parts = ipAddress.split(".")
    return parts.joinToString(separator = "") { part ->
        "%02x".format(part.toIntOrZero())
    }
}

fun defaultMacAddress(): String = "01:23:45:67:89:AB"

/*
 * Decodes Base64 with default flags and prints Ints as lowercase, unsigned hex.
 */
package com.welvevia.dynoroad.core.utils

import android.util.Base64

fun String.decodeBase64(): ByteArray = Base64.decode(toByteArray(), Base64.DEFAULT)

fun Int.toHex(): String = Integer.toHexString(this)

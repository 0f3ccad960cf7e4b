/*
 * Maps an empty byte array to null and passes others through.
 */
package com.welvevia.dynoroad.core.utils

fun ByteArray.nullIfEmpty(): ByteArray? = if (isEmpty()) null else this

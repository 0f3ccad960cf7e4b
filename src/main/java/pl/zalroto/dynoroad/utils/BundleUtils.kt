/*
 * Reads numeric Bundle values and falls back to a lazily computed default when the Bundle is null,
 * the key is missing or the stored value is zero.
 */
package pl.zalroto.dynoroad.utils

import android.os.Bundle
import com.welvevia.dynoroad.core.utils.floatEquals

fun Bundle?.getIntOrZero(key: String) = getIntOrDefault(key) { 0 }

fun Bundle?.getIntOrDefault(key: String, defaultValueProvider: () -> Int): Int {
    val rpmTop = this?.getInt(key, 0) ?: 0
    return if (rpmTop == 0) defaultValueProvider() else rpmTop
}

fun Bundle?.getFloatOrDefault(key: String, defaultValueProvider: () -> Float): Float {
    val enginePower = this?.getFloat(key, 0f) ?: 0f
    // Zero is tested with floatEquals rather than ==.
    return if (enginePower.floatEquals(0f)) defaultValueProvider() else enginePower
}

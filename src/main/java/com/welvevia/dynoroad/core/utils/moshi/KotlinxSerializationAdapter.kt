/*
 * Bridges Moshi and kotlinx.serialization JSON trees. fromJson turns the plain maps, lists,
 * strings, numbers and booleans that Moshi reads into JsonElement values. toJson turns a
 * JsonElement back into such plain values for Moshi to write. Both methods recurse through objects
 * and arrays.
 */
package com.welvevia.dynoroad.core.utils.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

@Suppress("unused")
object KotlinxSerializationAdapter {

    @FromJson
    fun fromJson(value: Any?): JsonElement {
        // Map keys are cast to String, so a non-string key throws ClassCastException. Any unlisted
        // type, such as Short or BigDecimal, becomes JsonNull rather than failing.
        return when (value) {
            is Map<*, *> -> JsonObject(value.entries.associate { it.key as String to fromJson(it.value) })
            is String -> JsonPrimitive(value)
            is Int -> JsonPrimitive(value)
            is Long -> JsonPrimitive(value)
            is Float -> JsonPrimitive(value)
            is Double -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is List<*> -> JsonArray(value.map(this::fromJson))
            null -> JsonNull
            else -> JsonNull
        }
    }

    @ToJson
    fun toJson(value: JsonElement): Any? {
        return when (value) {
            is JsonObject -> value.entries.associate { it.key to toJson(it.value) }
            is JsonArray -> value.map(this::toJson)
            is JsonNull -> null
            else -> {
                // JsonObject, JsonArray and JsonPrimitive are the only JsonElement kinds, and
                // JsonNull was matched above, so the cast holds.
                val normalPrimitive = value as JsonPrimitive
                // Quoted values keep their text even when numeric, so "3" stays the String "3".
                // Unquoted 3 becomes Int 3, 5000000000 becomes a Long, and 2.5 becomes a Double.
                if (normalPrimitive.isString) {
                    normalPrimitive.content
                } else {
                    // Other primitives take the first non-null result of these calls in this
                    // order, whole numbers before fractions. If every call gives null, the result is null.
                    normalPrimitive.booleanOrNull
                        ?: normalPrimitive.intOrNull
                        ?: normalPrimitive.longOrNull
                        ?: normalPrimitive.doubleOrNull
                        ?: normalPrimitive.floatOrNull
                }
            }
        }
    }
}

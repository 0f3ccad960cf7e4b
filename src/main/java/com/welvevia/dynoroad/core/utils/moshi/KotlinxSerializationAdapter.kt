package com.welvevia.dynoroad.core.utils.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.f

@Suppress("unused")
object KotlinxSerializationAdapter {

    /**
     * Turns Moshi's untyped values into JsonElement trees, recursing into maps and lists.
     */
    @FromJson
    fun fromJson(value: Any?): JsonElement {
        return when (value) {
            is Map<*, *> -> JsonObject(value.entries.associate { it.key as String to fromJson(it.value) })
            is String -> f.a(value)
            is Int -> f.a(value)
            is Long -> f.a(value)
            is Float -> f.a(value)
            is Double -> f.a(value)
            is Boolean -> f.a(value)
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
                val normalPrimitive = value as JsonPrimitive
                // Strings return their raw content, without quotes.
                if (normalPrimitive.isString) {
                    normalPrimitive.content
                } else {
                    // Other primitives take the first non-null result of these calls in this
                    // order. If every call gives null, the result is null.
                    f.i(normalPrimitive)
                        ?: f.f(normalPrimitive)
                        ?: f.h(normalPrimitive)
                        ?: f.b(normalPrimitive)
                        ?: f.d(normalPrimitive)
                }
            }
        }
    }
}

/*
 * Provides a Moshi adapter for List fields or parameters marked SkipBadObjects. It reads each
 * array element with the element type's adapter and drops any element that fails with
 * JsonDataException or decodes to null, so one bad element does not fail the whole list. For any
 * other type the factory returns null, so Moshi looks for another adapter. The adapter only reads;
 * writing throws UnsupportedOperationException.
 */
package com.welvevia.dynoroad.core.utils.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

class SkipBadListObjectsAdapterFactory : JsonAdapter.Factory {
    @Target(FIELD, VALUE_PARAMETER)
    @Retention(RUNTIME)
    @JsonQualifier
    annotation class SkipBadObjects

    override fun create(
        type: Type,
        annotations: MutableSet<out Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        val hasSkipBadObjects = annotations.any { it.annotationClass == SkipBadObjects::class }
        // Only the raw type List matches, so ArrayList or Collection declarations fall through to
        // other adapters.
        val isList = Types.getRawType(type) == List::class.java
        if (!hasSkipBadObjects || !isList) {
            return null
        }

        val delegate = moshi.adapter<Any>(Types.collectionElementType(type, List::class.java))
        return SkipBadListAdapter(delegate)
    }

    private class SkipBadListAdapter<T>(val elementAdapter: JsonAdapter<T>) : JsonAdapter<List<T>>() {

        override fun fromJson(reader: JsonReader): List<T>? {
            return readList(reader)
        }

        override fun toJson(writer: JsonWriter, value: List<T>?) {
            rejectWrite(writer, value)
        }

        fun readList(reader: JsonReader): List<T> {
            val result = mutableListOf<T>()
            reader.beginArray()
            while (reader.hasNext()) {
                // Only JsonDataException is swallowed; other exceptions, such as IOExceptions from
                // malformed JSON, still propagate.
                try {
                    // The element is decoded from a peeked copy, so the main reader stays at the
                    // element's start however far the decode got. skipValue then moves past the
                    // whole element, which keeps the reader aligned even after a failure midway.
                    val peekedJson = reader.peekJson()
                    val element = elementAdapter.fromJson(peekedJson)
                    if (element != null) result.add(element)
                } catch (e: JsonDataException) {
                }
                reader.skipValue()
            }
            reader.endArray()
            return result
        }

        fun rejectWrite(writer: JsonWriter, value: List<T>?): Nothing {
            throw UnsupportedOperationException("SkipBadListObjectsAdapter is only used to deserialize objects!")
        }
    }
}

// Stand-in for the app's backend REST server (see StubServer.kt): JSON reading and writing with Moshi,
// kept as plain maps and lists so that the server stores exactly the keys the app sends.
package stubs.server

import com.squareup.moshi.Moshi

internal object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)

    /** Parses a JSON text into maps, lists, doubles, strings and booleans; throws on bad JSON. */
    fun parse(text: String): Any? = if (text.isBlank()) null else adapter.fromJson(text)

    /** Writes a value; nulls in maps are left out and integral doubles are written as integers. */
    fun write(value: Any?): String = adapter.toJson(clean(value))

    private fun clean(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.filterValues { it != null }.mapValues { clean(it.value) }
        is List<*> -> value.map { clean(it) }
        is Double -> if (value == Math.rint(value) && Math.abs(value) < 9.0e15) value.toLong() else value
        is Float -> clean(value.toDouble())
        is Int -> value.toLong()
        else -> value
    }
}

@Suppress("UNCHECKED_CAST")
internal fun Any?.asMap(): Map<String, Any?>? = this as? Map<String, Any?>

internal fun Any?.asList(): List<Any?>? = this as? List<Any?>

internal fun Any?.asDouble(): Double? = when (this) {
    is Number -> toDouble()
    is String -> trim().toDoubleOrNull()
    else -> null
}

internal fun Any?.asInt(): Int? = asDouble()?.let { if (it == Math.rint(it) && Math.abs(it) <= Int.MAX_VALUE) it.toInt() else null }

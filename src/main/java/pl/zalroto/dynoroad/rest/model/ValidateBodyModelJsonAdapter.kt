/*
 * Reads and writes the one-field version object for Moshi and hands the string value to a String
 * adapter taken from the Moshi instance. fromJson walks the object's names, skips unknown ones and
 * rejects an explicit null, then fails if the field never appeared. toJson writes that same single
 * field.
 */
package pl.zalroto.dynoroad.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ValidateBodyModelJsonAdapter(moshi: Moshi) : JsonAdapter<ValidateBodyModel>() {
    /**
     * In selectName results, index 0 stands for "version" and -1 stands for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "version")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ValidateBodyModel)"
    }

    override fun fromJson(reader: JsonReader): ValidateBodyModel {
        reader.beginObject()
        var version: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val value = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("version", "version", reader)
                    // A repeated "version" key overwrites the earlier value, so the last one wins.
                    version = value
                }
            }
        }
        reader.endObject()
        // Reached when the object has no version key at all, e.g. {}.
        if (version == null) {
            throw Util.missingProperty("version", "version", reader)
        }
        return ValidateBodyModel(version)
    }

    override fun toJson(writer: JsonWriter, value_: ValidateBodyModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}

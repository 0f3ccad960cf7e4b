/*
 * Converts ValidateResponseBodyModel to and from a JSON object with the keys api_version,
 * latest_os_version and status, all three required and non-null. Reading matches names against a
 * prebuilt options table, collects values in locals and builds the model only after the object
 * closes; writing emits the keys in that fixed order.
 */
package pl.zalroto.dynoroad.rest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import unnamed.AppVersionStatus

/**
 * The adapter Moshi looks up for ValidateResponseBodyModel (@JsonClass(generateAdapter = true)), in the form of
 * ValidateBodyModelJsonAdapter beside it; the status goes through Moshi's enum adapter, which reads the @Json names.
 */
internal class ValidateResponseBodyModelJsonAdapter(moshi: Moshi) : JsonAdapter<ValidateResponseBodyModel>() {
    /**
     * Indices 0, 1 and 2 of this list are the branches of fromJson's when, so reordering the names
     * must reorder the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("api_version", "latest_os_version", "status")

    /**
     * One String adapter serves both api_version and latest_os_version.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "apiVersion")

    private val statusAdapter: JsonAdapter<AppVersionStatus> = moshi.adapter(AppVersionStatus::class.java, emptySet(),
            "status")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ValidateResponseBodyModel)"
    }

    override fun fromJson(reader: JsonReader): ValidateResponseBodyModel {
        reader.beginObject()
        var apiVersion: String? = null
        var latestAppVersion: String? = null
        var status: AppVersionStatus? = null
        while (reader.hasNext()) {
            // An unknown key yields -1 and both its name and value are skipped; a key seen twice
            // keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws unexpectedNull at once, while an absent key is
                // caught only after endObject by missingProperty.
                0 -> apiVersion = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("apiVersion", "api_version", reader)
                // The latest_os_version key fills the latestAppVersion property.
                1 -> latestAppVersion = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("latestAppVersion", "latest_os_version", reader)
                2 -> status = statusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
            }
        }
        reader.endObject()
        // The model's argument order is apiVersion, latestAppVersion, status, whatever order the
        // keys arrived in.
        return ValidateResponseBodyModel(
                apiVersion ?: throw Util.missingProperty("apiVersion", "api_version", reader),
                latestAppVersion ?: throw Util.missingProperty("latestAppVersion", "latest_os_version", reader),
                status ?: throw Util.missingProperty("status", "status", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ValidateResponseBodyModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("api_version")
        stringAdapter.toJson(writer, value_.apiVersion)
        writer.name("latest_os_version")
        stringAdapter.toJson(writer, value_.latestAppVersion)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}

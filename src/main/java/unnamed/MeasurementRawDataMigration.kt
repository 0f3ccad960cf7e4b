/*
 * Builds a two-level raw data structure: a chunk class holding crc and data strings, a container
 * class holding a list of chunks plus its own crc, and a link to that container from each
 * measurement result.
 */
package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Creates the "RawDataChunk" and "RawData" classes and adds a "rawData" field to "MeasurementResultModel".
 */
internal object MeasurementRawDataMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        val rawDataChunkSchema = schema.create("RawDataChunk")
                .addField("crc", String::class.java, FieldAttribute.REQUIRED)
                .addField("data", String::class.java, FieldAttribute.REQUIRED)

        // The chunk class must be created first, because its schema is the element type of this
        // list.
        val rawDataSchema = schema.create("RawData")
                .addRealmListField("chunks", rawDataChunkSchema)
                .addField("crc", String::class.java, FieldAttribute.REQUIRED)

        // The link is only added here, and nothing is copied into it for existing results.
        schema["MeasurementResultModel"]!!
                .addRealmObjectField("rawData", rawDataSchema)
    }

}

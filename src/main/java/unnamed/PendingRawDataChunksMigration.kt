package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Adds the "rawDataChunks" and "rawDataChunksCrc" string lists and the required "rawDataCrc" field
 * to "PendingMeasurementResultModel" and deletes existing objects.
 */
internal object PendingRawDataChunksMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // The rows are deleted, so no existing pending result is left with empty lists or the
        // default rawDataCrc.
        schema["PendingMeasurementResultModel"]!!
                .addRealmListField("rawDataChunks", String::class.java)
                .addRealmListField("rawDataChunksCrc", String::class.java)
                .addField("rawDataCrc", String::class.java, FieldAttribute.REQUIRED)
                .transform { obj -> obj.deleteFromRealm() }
    }
}

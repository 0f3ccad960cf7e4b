package unnamed

import io.realm.RealmSchema

/**
 * Removes the "bufferSizeB" field from "MeasurementResultModel".
 */
internal object MeasurementBufferSizeRemovalMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // ChartBufferSizeMigration reads this field, so it must run before this removal.
        schema["MeasurementResultModel"]!!
                .removeField("bufferSizeB")
    }
}

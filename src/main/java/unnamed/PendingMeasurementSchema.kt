package unnamed

import io.realm.RealmSchema

/**
 * Deletes the PendingMeasurementResultModel class and its data from the schema.
 */
fun removePendingMeasurementResultModel(schema: RealmSchema) {
    schema.remove("PendingMeasurementResultModel")
}

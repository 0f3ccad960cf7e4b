/*
 * Deletes MeasurementResultModel along with the RawData, RawDataChunk and ChartData classes from
 * the schema.
 */
package unnamed

import io.realm.RealmSchema

fun removeMeasurementResultModels(schema: RealmSchema) {
    schema.remove("MeasurementResultModel")
    schema.remove("RawData")
    schema.remove("RawDataChunk")
    schema.remove("ChartData")
}

/*
 * Deletes VehicleEnginesTimestampModel, VehicleModelsTimestampModel and VehiclesTimestampModel and
 * their data from the schema.
 */
package unnamed

import io.realm.RealmSchema

fun removeVehicleTimestampModels(schema: RealmSchema) {
    schema.remove("VehicleEnginesTimestampModel")
    schema.remove("VehicleModelsTimestampModel")
    schema.remove("VehiclesTimestampModel")
}

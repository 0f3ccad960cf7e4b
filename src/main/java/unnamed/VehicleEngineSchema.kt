package unnamed

import io.realm.RealmSchema

/**
 * Deletes the VehicleEngineModel class and its data from the schema.
 */
fun removeVehicleEngineModel(schema: RealmSchema) {
    schema.remove("VehicleEngineModel")
}

package unnamed

import io.realm.RealmSchema

/**
 * Deletes the VehicleModelModel class and its data from the schema.
 */
fun removeVehicleModelModel(schema: RealmSchema) {
    schema.remove("VehicleModelModel")
}

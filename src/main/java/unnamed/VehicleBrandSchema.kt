package unnamed

import io.realm.RealmSchema

/**
 * Deletes the VehicleBrandModel class and its data from the schema.
 */
fun removeVehicleBrandModel(schema: RealmSchema) {
    schema.remove("VehicleBrandModel")
}

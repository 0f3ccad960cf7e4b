/*
 * Removes the vehicleEngineId and vehicleModelId fields from the CarModel class.
 */
package unnamed

import io.realm.RealmSchema

fun migrateCarModelVehicleIds(schema: RealmSchema) {
    schema.get("CarModel")!!
        .removeField("vehicleEngineId")
        .removeField("vehicleModelId")
}

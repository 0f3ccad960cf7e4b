/*
 * Deletes the MeasurementSettingsModel class and its data from the schema.
 */
package unnamed

import io.realm.RealmSchema

fun removeMeasurementSettingsModel(schema: RealmSchema) {
    schema.remove("MeasurementSettingsModel")
}

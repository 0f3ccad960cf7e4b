package unnamed

import io.realm.RealmSchema

/**
 * Deletes the ProfileSettingsModel class and its data from the schema.
 */
fun removeProfileSettingsModel(schema: RealmSchema) {
    schema.remove("ProfileSettingsModel")
}

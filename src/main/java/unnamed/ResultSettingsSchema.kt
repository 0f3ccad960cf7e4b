package unnamed

import io.realm.RealmSchema

/**
 * Deletes the ResultSettingsModel class and its data from the schema.
 */
fun removeResultSettingsModel(schema: RealmSchema) {
    schema.remove("ResultSettingsModel")
}

/*
 * A Realm migration step that deletes the SettingsModel class from the schema.
 */
package unnamed

import io.realm.RealmSchema

class SettingsModelRemovalMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.remove("SettingsModel")
        }
    }
}

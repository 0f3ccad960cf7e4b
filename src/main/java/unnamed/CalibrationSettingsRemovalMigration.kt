/*
 * A Realm migration step that drops the CalibrationSettingsModel class from the schema.
 */
package unnamed

import io.realm.RealmSchema

class CalibrationSettingsRemovalMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.remove("CalibrationSettingsModel")
        }
    }
}

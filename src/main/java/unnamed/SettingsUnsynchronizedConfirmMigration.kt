/*
 * A Realm migration step that adds a required boolean confirmUnsynchronizedMeasurement field to
 * SettingsModel and then sets it to true on every existing row, so the confirmation starts out
 * enabled.
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmSchema

class SettingsUnsynchronizedConfirmMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("SettingsModel")!!
                    .addField("confirmUnsynchronizedMeasurement", Boolean::class.java, FieldAttribute.REQUIRED)
                    .transform { setDefaults(it) }
        }

        private fun setDefaults(obj: DynamicRealmObject) {
            obj.setBoolean("confirmUnsynchronizedMeasurement", true)
        }
    }
}

/*
 * A Realm migration step that adds a required boolean confirmVehicleDataOverwrite field to
 * MeasurementSettingsModel and then sets it to true on every existing row through transform, so
 * existing settings start with the confirmation on.
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmSchema

class MeasurementSettingsVehicleOverwriteMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("MeasurementSettingsModel")!!
                    .addField("confirmVehicleDataOverwrite", Boolean::class.java, FieldAttribute.REQUIRED)
                    .transform { setDefaults(it) }
        }

        private fun setDefaults(obj: DynamicRealmObject) {
            obj.setBoolean("confirmVehicleDataOverwrite", true)
        }
    }
}

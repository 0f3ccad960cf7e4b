/*
 * A Realm migration step that adds two required boolean flags, confirmMeasurementAbort and
 * confirmMeasurementRepetition, to MeasurementSettingsModel. Both fields are added before the
 * single transform, which then turns both flags on for every existing row, so current users start
 * with both confirmations enabled.
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmSchema

class MeasurementSettingsConfirmMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("MeasurementSettingsModel")!!
                    .addField("confirmMeasurementAbort", Boolean::class.java, FieldAttribute.REQUIRED)
                    .addField("confirmMeasurementRepetition", Boolean::class.java, FieldAttribute.REQUIRED)
                    .transform { setDefaults(it) }
        }

        private fun setDefaults(obj: DynamicRealmObject) {
            obj.setBoolean("confirmMeasurementAbort", true)
            obj.setBoolean("confirmMeasurementRepetition", true)
        }
    }
}

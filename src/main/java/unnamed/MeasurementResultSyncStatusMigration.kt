/*
 * A Realm migration step that adds a required int syncStatus field to MeasurementResultModel and
 * then uses transform to set it to 2 on every existing row.
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmSchema

class MeasurementResultSyncStatusMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("MeasurementResultModel")!!
                    .addField("syncStatus", Int::class.java, FieldAttribute.REQUIRED)
                    .transform { setDefaults(it) }
        }

        private fun setDefaults(obj: DynamicRealmObject) {
            obj.setInt("syncStatus", 2)
        }
    }
}

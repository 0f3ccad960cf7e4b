/*
 * A Realm migration step that adds a required int syncStatus field to PerformanceResultModel and
 * then uses transform to set it to 2 on every existing row.
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmSchema

class PerformanceResultSyncStatusMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("PerformanceResultModel")!!
                    .addField("syncStatus", Int::class.java, FieldAttribute.REQUIRED)
                    .transform { setDefaults(it) }
        }

        private fun setDefaults(obj: DynamicRealmObject) {
            obj.setInt("syncStatus", 2)
        }
    }
}

/*
 * A Realm migration step that adds a required primitive int syncStatus field to CarModel and then
 * uses transform to set it to 2 on every existing row.
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmSchema

class CarModelSyncStatusMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("CarModel")!!
                    .addField("syncStatus", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                    .transform { setDefaults(it) }
        }

        private fun setDefaults(obj: DynamicRealmObject) {
            obj.setInt("syncStatus", 2)
        }
    }
}

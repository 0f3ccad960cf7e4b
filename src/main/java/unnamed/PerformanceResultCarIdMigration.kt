/*
 * A Realm migration step that replaces PerformanceResultModel's carRemoteId with a required int
 * carId. It adds carId, copies each row's carRemoteId into it, and drops carRemoteId only
 * afterwards, while its values can still be read.
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmSchema

class PerformanceResultCarIdMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("PerformanceResultModel")!!
                    .addField("carId", Int::class.java, FieldAttribute.REQUIRED)
                    .transform { setDefaults(it) }
                    .removeField("carRemoteId")
        }

        private fun setDefaults(obj: DynamicRealmObject) {
            obj.setInt("carId", obj.getInt("carRemoteId"))
        }
    }
}

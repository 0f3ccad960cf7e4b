/*
 * A Realm migration step that replaces MeasurementResultModel's carRemoteId with a nullable
 * Integer carId. It adds carId, copies each row's carRemoteId into it, and only then drops
 * carRemoteId.
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.RealmSchema

class MeasurementResultCarIdMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("MeasurementResultModel")!!
                    .addField("carId", Int::class.javaObjectType)
                    .transform { setDefaults(it) }
                    .removeField("carRemoteId")
        }

        private fun setDefaults(obj: DynamicRealmObject) {
            obj.setInt("carId", obj.getInt("carRemoteId"))
        }
    }
}

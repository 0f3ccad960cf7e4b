/*
 * A Realm migration step that adds a nullable String serialNumber field to the existing
 * MeasurementResultModel class.
 */
package unnamed

import io.realm.RealmSchema

class MeasurementResultSerialNumberMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("MeasurementResultModel")!!
                    .addField("serialNumber", String::class.javaObjectType)
        }
    }
}

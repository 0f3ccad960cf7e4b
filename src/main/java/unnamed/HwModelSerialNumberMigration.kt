/*
 * A Realm migration step that adds a nullable String serialNumber field to the existing HwModel
 * class.
 */
package unnamed

import io.realm.RealmSchema

class HwModelSerialNumberMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("HwModel")!!
                    .addField("serialNumber", String::class.javaObjectType)
        }
    }
}

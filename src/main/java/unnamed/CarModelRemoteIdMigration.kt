/*
 * A Realm migration step that makes CarModel's remoteId nullable and adds a nullable Integer
 * localId field.
 */
package unnamed

import io.realm.RealmSchema

class CarModelRemoteIdMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("CarModel")!!
                    .setRequired("remoteId", false)
                    .addField("localId", Int::class.javaObjectType)
        }
    }
}

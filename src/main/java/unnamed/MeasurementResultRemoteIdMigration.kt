/*
 * A Realm migration step that makes MeasurementResultModel's remoteId nullable and adds a nullable
 * Integer localId field.
 */
package unnamed

import io.realm.RealmSchema

class MeasurementResultRemoteIdMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("MeasurementResultModel")!!
                    .setRequired("remoteId", false)
                    .addField("localId", Int::class.javaObjectType)
        }
    }
}

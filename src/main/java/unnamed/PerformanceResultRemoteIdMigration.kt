/*
 * A Realm migration step that makes PerformanceResultModel's remoteId nullable and adds a nullable
 * Integer localId field.
 */
package unnamed

import io.realm.RealmSchema

class PerformanceResultRemoteIdMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("PerformanceResultModel")!!
                    .setRequired("remoteId", false)
                    .addField("localId", Int::class.javaObjectType)
        }
    }
}

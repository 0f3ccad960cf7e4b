/*
 * A Realm migration step that adds a nullable Integer maxSpeedKmh field to the existing
 * PerformanceResultModel class.
 */
package unnamed

import io.realm.RealmSchema

class PerformanceResultMaxSpeedMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("PerformanceResultModel")!!
                    .addField("maxSpeedKmh", Int::class.javaObjectType)
        }
    }
}

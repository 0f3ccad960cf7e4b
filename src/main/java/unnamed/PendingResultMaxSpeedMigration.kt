package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Adds the required "maxSpeedKmh" field to "PendingMeasurementResultModel" and deletes existing objects.
 */
internal object PendingResultMaxSpeedMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // Every existing pending result is deleted, so no row is left with the default maxSpeedKmh
        // of 0.
        schema["PendingMeasurementResultModel"]!!
            .addField("maxSpeedKmh", Int::class.javaObjectType, FieldAttribute.REQUIRED)
            .transform { obj -> obj.deleteFromRealm() }
    }
}

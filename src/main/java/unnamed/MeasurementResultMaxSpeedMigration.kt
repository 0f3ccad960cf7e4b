package unnamed

import io.realm.RealmSchema

/**
 * Adds the optional "maxSpeedKmh" field to "MeasurementResultModel".
 */
internal object MeasurementResultMaxSpeedMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // A boxed Int without REQUIRED makes the field nullable; existing results get null.
        schema["MeasurementResultModel"]!!
            .addField("maxSpeedKmh", Int::class.javaObjectType)
    }
}

package unnamed

import io.realm.RealmSchema

/**
 * Adds the optional wheel aspect ratio, rim diameter and width fields to "MeasurementResultModel".
 */
internal object MeasurementWheelDimensionsMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // Boxed types without REQUIRED make all three fields nullable; existing results get null
        // until they are set.
        schema["MeasurementResultModel"]!!
                .addField("wheelAspectRatio", Int::class.javaObjectType)
                .addField("wheelRimDiameterInches", Float::class.javaObjectType)
                .addField("wheelWidthMm", Int::class.javaObjectType)
    }
}

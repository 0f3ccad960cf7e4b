package unnamed

import io.realm.RealmSchema

/**
 * Adds the optional wheel aspect ratio, rim diameter and width fields to "CarModel".
 */
internal object CarWheelDimensionsMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // All three fields are nullable, so existing cars get null until they are set.
        schema["CarModel"]!!
                .addField("wheelAspectRatio", Int::class.javaObjectType)
                .addField("wheelRimDiameterInches", Float::class.javaObjectType)
                .addField("wheelWidthMm", Int::class.javaObjectType)
    }
}

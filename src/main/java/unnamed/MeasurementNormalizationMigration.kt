package unnamed

import io.realm.RealmSchema

/**
 * Adds the optional "normalization" field to "MeasurementResultModel".
 */
internal object MeasurementNormalizationMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // There is no transform, so existing results keep a null normalization.
        schema["MeasurementResultModel"]!!
            .addField("normalization", Int::class.javaObjectType);
    }
}

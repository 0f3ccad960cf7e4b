package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Adds the required wheel aspect ratio, rim diameter and width fields to "PendingMeasurementResultModel".
 */
internal object PendingWheelDimensionsMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // Primitive REQUIRED fields are non-null; existing pending rows are kept and read 0 or 0.0
        // for each of the three.
        schema["PendingMeasurementResultModel"]!!
                .addField("wheelAspectRatio", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                .addField("wheelRimDiameterInches", Float::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                .addField("wheelWidthMm", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
    }
}

/*
 * Adds a required gear ratio float to pending measurement results, without setting any value on
 * existing objects.
 */
package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Adds the required "gearRatio" field to "PendingMeasurementResultModel".
 */
internal object PendingGearRatioMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        schema["PendingMeasurementResultModel"]!!
                .addField("gearRatio", Float::class.java, FieldAttribute.REQUIRED)
    }
}

package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Adds the required "modificationsMadeManually" field to "CalibrationSettingsModel" and sets it
 * to false in existing objects.
 */
internal object CalibrationManualFlagMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // Every existing calibration row gets false explicitly; the field is required, so it is
        // never null.
        schema["CalibrationSettingsModel"]!!
                .addField("modificationsMadeManually", Boolean::class.java, FieldAttribute.REQUIRED)
                .transform { obj -> obj.setBoolean("modificationsMadeManually", false) }
    }
}

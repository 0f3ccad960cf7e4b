package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Adds the required "speedUnits" field to "ResultSettingsModel" and sets it to 1 in existing objects.
 */
internal object ResultSettingsSpeedUnitsMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // The field is required, so it cannot be null; every existing row is then set to 1 rather
        // than left at 0.
        schema["ResultSettingsModel"]!!
            .addField("speedUnits", Int::class.javaObjectType, FieldAttribute.REQUIRED)
            .transform { obj -> obj.setInt("speedUnits", 1) }
    }
}

package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Adds the required "modificationsMadeManually" field to "SettingsModel" and sets it
 * to false in existing objects.
 */
internal object SettingsManualFlagMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // Every existing settings row gets false explicitly; the field is required, so it is never
        // null.
        schema["SettingsModel"]!!
                .addField("modificationsMadeManually", Boolean::class.java, FieldAttribute.REQUIRED)
                .transform { obj -> obj.setBoolean("modificationsMadeManually", false) }
    }
}

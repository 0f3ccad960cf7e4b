package unnamed

import io.realm.RealmSchema

/**
 * Adds the "autoLogin" field to "SettingsModel".
 */
internal object SettingsAutoLoginMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // Boolean::class.java is the primitive type, so the field is non-null and existing rows
        // read false.
        schema["SettingsModel"]!!
            .addField("autoLogin", Boolean::class.java)
    }
}

package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Adds the required "language" field to "SettingsModel" and sets it to 0 in existing objects.
 */
internal object SettingsLanguageMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // Every existing settings row gets language 0; a primitive REQUIRED Int is never null.
        schema["SettingsModel"]!!
                .addField("language", Int::class.java, FieldAttribute.REQUIRED)
                .transform { obj -> obj.setInt("language", 0) }
    }
}

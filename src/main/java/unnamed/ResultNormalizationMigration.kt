package unnamed

import io.realm.RealmSchema

/**
 * Adds the "normalization" field to "ResultSettingsModel" and sets it to 1 in existing objects.
 */
internal object ResultNormalizationMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // The field is nullable, so existing rows would hold null without this transform; they get
        // 1 instead.
        schema["ResultSettingsModel"]!!
            .addField("normalization", Int::class.javaObjectType)
            .transform { obj -> obj.setInt("normalization", 1) }
    }
}

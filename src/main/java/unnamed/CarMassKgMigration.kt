package unnamed

import io.realm.RealmSchema

/**
 * Adds the optional "massKg" field to "CarModel".
 */
internal object CarMassKgMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // The field is nullable, so existing cars get a null massKg.
        schema["CarModel"]!!
                .addField("massKg", Int::class.javaObjectType)
    }
}

package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Creates the "LaunchModel" class with the required "count" field.
 */
internal object LaunchCountMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // The new class starts with no rows, so no transform is needed.
        schema.create("LaunchModel")
                .addField("count", Int::class.java, FieldAttribute.REQUIRED)
    }
}

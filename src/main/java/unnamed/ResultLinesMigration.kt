package unnamed

import io.realm.RealmSchema

/**
 * Creates the "ResultLineModel" class and the "ReportSettingsModel" class, which holds
 * "powerLines" and "torqueLines" lists of it.
 */
internal object ResultLinesMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // ResultLineModel has to exist first, because both list fields below take its schema.
        val resultLineModelSchema = schema.create("ResultLineModel")
                .addField("color", Int::class.javaObjectType)
                .addField("size", Int::class.javaObjectType)
                .addField("type", Int::class.javaObjectType)

        // Both lists point to the same element class, and the new class starts with no rows.
        schema.create("ReportSettingsModel")
                .addRealmListField("powerLines", resultLineModelSchema)
                .addRealmListField("torqueLines", resultLineModelSchema)
    }
}

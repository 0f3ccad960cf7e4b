package unnamed

import io.realm.RealmSchema

/**
 * Adds the "name" field to "PendingMeasurementResultModel" and deletes existing objects.
 */
internal object PendingResultNameMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // All existing pending results are deleted; the class keeps its schema but has no rows.
        schema["PendingMeasurementResultModel"]!!
            .addField("name", String::class.java)
            .transform { obj -> obj.deleteFromRealm() }
    }
}

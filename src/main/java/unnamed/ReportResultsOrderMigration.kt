package unnamed

import io.realm.RealmSchema

/**
 * Adds the "resultsOrder" field to "ReportSettingsModel" and deletes existing objects.
 */
internal object ReportResultsOrderMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // Every existing ReportSettingsModel row is deleted rather than kept with a null
        // resultsOrder.
        schema["ReportSettingsModel"]!!
            .addField("resultsOrder", Int::class.javaObjectType)
            .transform { obj -> obj.deleteFromRealm() }
    }
}

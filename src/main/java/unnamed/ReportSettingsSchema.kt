package unnamed

import io.realm.RealmSchema

/**
 * Deletes the ReportSettingsModel and ResultLineModel classes from the schema.
 */
fun removeReportSettingsModels(schema: RealmSchema) {
    schema.remove("ReportSettingsModel")
    schema.remove("ResultLineModel")
}

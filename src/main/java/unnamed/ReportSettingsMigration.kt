package unnamed

import io.realm.RealmSchema

/**
 * A Realm migration step that adds three boolean fields to ReportSettingsModel: displayCarName,
 * displayCarRegistrationNumber and displayCarVin. It sets no values for existing rows.
 */
class ReportSettingsMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("ReportSettingsModel")!!
                    .addField("displayCarName", Boolean::class.java)
                    .addField("displayCarRegistrationNumber", Boolean::class.java)
                    .addField("displayCarVin", Boolean::class.java)
        }
    }
}

/*
 * Holds a Realm schema; when invoked, it passes it to
 * ReportSettingsManualFlagMigration.applySchema.
 */
package unnamed

import io.realm.RealmSchema

private class SchemaMigrationStep62(private val schema: RealmSchema) : Function0<Unit> {
    override operator fun invoke() = runSchemaMigration()

    fun runSchemaMigration() {
        ReportSettingsManualFlagMigration.applySchema(schema)
    }
}

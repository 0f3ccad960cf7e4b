/*
 * Holds a Realm schema; when invoked, it passes it to SettingsManualFlagMigration.applySchema.
 */
package unnamed

import io.realm.RealmSchema

private class SchemaMigrationStep82(private val schema: RealmSchema) : Function0<Unit> {
    override operator fun invoke() = runSchemaMigration()

    fun runSchemaMigration() {
        SettingsManualFlagMigration.applySchema(schema)
    }
}

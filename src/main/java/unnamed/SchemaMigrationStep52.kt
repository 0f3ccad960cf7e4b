/*
 * Holds a Realm schema; when invoked, it passes it to
 * ResultSettingsManualFlagMigration.applySchema.
 */
package unnamed

import io.realm.RealmSchema

private class SchemaMigrationStep52(private val schema: RealmSchema) : Function0<Unit> {
    override operator fun invoke() = runSchemaMigration()

    fun runSchemaMigration() {
        ResultSettingsManualFlagMigration.applySchema(schema)
    }
}

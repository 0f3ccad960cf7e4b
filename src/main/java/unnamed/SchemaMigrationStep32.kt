/*
 * Holds a Realm schema; when invoked, it passes it to
 * MeasurementSettingsManualFlagMigration.applySchema.
 */
package unnamed

import io.realm.RealmSchema

private class SchemaMigrationStep32(private val schema: RealmSchema) : Function0<Unit> {
    override operator fun invoke() = runSchemaMigration()

    fun runSchemaMigration() {
        MeasurementSettingsManualFlagMigration.applySchema(schema)
    }
}

/*
 * Holds a Realm schema; when invoked, it passes it to
 * ResultHorsepowerUnitsRemovalMigration.applySchema.
 */
package unnamed

import io.realm.RealmSchema

private class SchemaMigrationStep42(private val schema: RealmSchema) : Function0<Unit> {
    override operator fun invoke() = runSchemaMigration()

    fun runSchemaMigration() {
        ResultHorsepowerUnitsRemovalMigration.applySchema(schema)
    }
}

/*
 * Holds a Realm schema; when invoked, it passes it to PendingRawDataChunksMigration.applySchema.
 */
package unnamed

import io.realm.RealmSchema

private class SchemaMigrationStep110(private val schema: RealmSchema) : Function0<Unit> {
    override operator fun invoke() = runSchemaMigration()

    fun runSchemaMigration() {
        PendingRawDataChunksMigration.applySchema(schema)
    }
}

/*
 * Holds a Realm schema; when invoked, it passes it to
 * MeasurementWheelDimensionsMigration.applySchema.
 */
package unnamed

import io.realm.RealmSchema

private class SchemaMigrationStep22(private val schema: RealmSchema) : Function0<Unit> {
    override operator fun invoke() = runSchemaMigration()

    fun runSchemaMigration() {
        MeasurementWheelDimensionsMigration.applySchema(schema)
    }
}

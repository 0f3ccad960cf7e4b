/*
 * Holds a dynamic Realm and its schema. When invoked, it passes both to
 * MeasurementSpeedUnitsMigration.applySchema.
 */
package unnamed

import io.realm.DynamicRealm
import io.realm.RealmSchema

private class RealmSchemaMigrationStep(
    private val realm: DynamicRealm,
    private val schema: RealmSchema,
) : Function0<Unit> {
    override operator fun invoke() = runRealmSchemaMigration()

    fun runRealmSchemaMigration() {
        MeasurementSpeedUnitsMigration.applySchema(realm, schema)
    }
}

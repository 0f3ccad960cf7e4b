/*
 * Wraps addVehicleModelBrandName as a no-argument schema step that passes both the captured
 * DynamicRealm and RealmSchema when invoked.
 */
package unnamed

import io.realm.RealmSchema
import io.realm.DynamicRealm

internal class PairSchemaStepFm(
    private val realm: DynamicRealm,
    private val schema: RealmSchema
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = addVehicleModelBrandName(
        realm,
        schema
    )
}

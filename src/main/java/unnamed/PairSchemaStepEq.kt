package unnamed

import io.realm.bd
import io.realm.m

/**
 * Schema step that needs realm as well as schema to link engine brand names.
 */
internal class PairSchemaStepEq(
    private val realm: m,
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = VehicleEngineBrandNameSchema.linkBrandName(
        realm,
        schema
    )
}

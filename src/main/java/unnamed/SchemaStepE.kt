package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies PendingWheelDimensionsMigration to the schema.
 */
internal class SchemaStepE(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = PendingWheelDimensionsMigration.applySchema(
        schema
    )
}

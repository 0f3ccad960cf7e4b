package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies VehicleTimestampSchema to the schema.
 */
internal class SchemaStepEh(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = VehicleTimestampSchema.migrate(schema)
}

package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies VehicleModelSchema to the held schema.
 */
internal class SchemaStepDw(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = VehicleModelSchema.migrate(schema)
}

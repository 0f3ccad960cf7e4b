package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies MeasurementResultSchema to the held schema.
 */
internal class SchemaStepDy(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = MeasurementResultSchema.migrate(schema)
}

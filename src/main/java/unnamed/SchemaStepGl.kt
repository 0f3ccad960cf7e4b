package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies MeasurementNameSchema to the schema.
 */
internal class SchemaStepGl(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = MeasurementNameSchema.migrate(schema)
}

package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies MeasurementRemoteIdSchema to the schema.
 */
internal class SchemaStepGg(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = MeasurementRemoteIdSchema.migrate(schema)
}

package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies MeasurementCarRemoteIdSchema to the schema.
 */
internal class SchemaStepGe(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = MeasurementCarRemoteIdSchema.migrate(schema)
}

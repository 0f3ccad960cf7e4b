package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies MeasurementCreatedTimestampSchema to the schema.
 */
internal class SchemaStepGj(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = MeasurementCreatedTimestampSchema.migrate(
        schema
    )
}

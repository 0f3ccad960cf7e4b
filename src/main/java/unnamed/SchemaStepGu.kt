package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies MeasurementUpdatedTimestampSchema to the schema.
 */
internal class SchemaStepGu(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = MeasurementUpdatedTimestampSchema.migrate(
        schema
    )
}

package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies PerformanceResultSchema to the schema.
 */
internal class SchemaStepEe(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = PerformanceResultSchema.migrate(schema)
}

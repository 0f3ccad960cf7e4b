package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies LaunchSchema to the held schema.
 */
internal class SchemaStepEj(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = LaunchSchema.migrate(schema)
}

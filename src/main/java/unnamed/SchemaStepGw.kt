package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies CarModelMassSchema to the held schema.
 */
internal class SchemaStepGw(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = CarModelMassSchema.migrate(schema)
}

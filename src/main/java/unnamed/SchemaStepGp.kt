package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies CarModelVinSchema to the held schema.
 */
internal class SchemaStepGp(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = CarModelVinSchema.migrate(schema)
}

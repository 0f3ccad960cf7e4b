package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies CarModelGearNoSchema to the held schema.
 */
internal class SchemaStepHa(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = CarModelGearNoSchema.migrate(schema)
}

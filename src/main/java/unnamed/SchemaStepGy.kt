package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies CarModelWheelSchema to the held schema.
 */
internal class SchemaStepGy(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = CarModelWheelSchema.migrate(schema)
}

package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies CarModelRegistrationSchema to the schema.
 */
internal class SchemaStepGn(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = CarModelRegistrationSchema.migrate(schema)
}

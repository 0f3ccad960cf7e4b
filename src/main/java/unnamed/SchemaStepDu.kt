package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies CarModelRemoteIdSchema to the held schema.
 */
internal class SchemaStepDu(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = CarModelRemoteIdSchema.migrate(schema)
}

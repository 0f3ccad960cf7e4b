package unnamed

import io.realm.bd

/**
 * Schema half of a version step; applies ReportSettingsSchema to the held schema.
 */
internal class SchemaStepEa(
    private val schema: bd
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = ReportSettingsSchema.migrate(schema)
}

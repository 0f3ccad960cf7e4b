/*
 * Runs removeReportSettingsModels against the captured RealmSchema whenever the step is invoked.
 */
package unnamed

import io.realm.RealmSchema

internal class SchemaStepEa(
    private val schema: RealmSchema
) : Function0<Unit> {

    override fun invoke() = runMigration()

    fun runMigration() = removeReportSettingsModels(schema)
}

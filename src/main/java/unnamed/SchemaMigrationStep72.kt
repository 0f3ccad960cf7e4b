/*
 * Holds a Realm schema; when invoked, it passes it to SettingsLanguageMigration.applySchema.
 */
package unnamed

import io.realm.RealmSchema

private class SchemaMigrationStep72(private val schema: RealmSchema) : Function0<Unit> {
    override operator fun invoke() = runSchemaMigration()

    fun runSchemaMigration() {
        SettingsLanguageMigration.applySchema(schema)
    }
}

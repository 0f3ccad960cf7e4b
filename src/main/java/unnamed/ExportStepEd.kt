package unnamed

import io.realm.m

/**
 * Export half; passes realm and profileSettingsStore to ProfileSettingsMigrator.
 */
internal class ExportStepEd(
    private val realm: m,
    private val migration: RealmStoreMigration
) : Function0<Observable<Unit>> {

    override fun invoke(): Observable<Unit> = createExport()

    fun createExport() = ProfileSettingsMigrator.migrate(
        realm,
        migration.profileSettingsStore
    )
}

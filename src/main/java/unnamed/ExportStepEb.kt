package unnamed

import io.realm.m

/**
 * Export half; passes realm and reportSettingsStore to ReportSettingsMigrator.
 */
internal class ExportStepEb(
    private val realm: m,
    private val migration: RealmStoreMigration
) : Function0<Observable<Unit>> {

    override fun invoke(): Observable<Unit> = createExport()

    fun createExport() = ReportSettingsMigrator.migrate(
        realm,
        migration.reportSettingsStore
    )
}

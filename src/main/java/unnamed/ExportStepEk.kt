package unnamed

import io.realm.m

/**
 * Export half of a version step; passes realm and launchStore to LaunchMigrator.
 */
internal class ExportStepEk(
    private val realm: m,
    private val migration: RealmStoreMigration
) : Function0<Observable<Unit>> {

    override fun invoke(): Observable<Unit> = createExport()

    fun createExport() = LaunchMigrator.migrate(
        realm,
        migration.launchStore
    )
}

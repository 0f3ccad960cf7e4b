package unnamed

import io.realm.m

/**
 * Export half; passes realm and performanceResultStore to PerformanceResultsMigrator.
 */
internal class ExportStepEg(
    private val realm: m,
    private val migration: RealmStoreMigration
) : Function0<Observable<Unit>> {

    override fun invoke(): Observable<Unit> = createExport()

    fun createExport() = PerformanceResultsMigrator.migrate(
        realm,
        migration.performanceResultStore
    )
}

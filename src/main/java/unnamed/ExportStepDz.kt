package unnamed

import io.realm.m

/**
 * Export half; passes realm and measurementResultStore to MeasurementResultsMigrator.
 */
internal class ExportStepDz(
    private val realm: m,
    private val migration: RealmStoreMigration
) : Function0<Observable<Unit>> {

    override fun invoke(): Observable<Unit> = createExport()

    fun createExport() = MeasurementResultsMigrator.migrate(
        realm,
        migration.measurementResultStore
    )
}

package unnamed

import io.realm.m

/**
 * Export half; passes realm and vehiclesTimestampsStore to VehiclesTimestampsMigrator.
 */
internal class ExportStepEi(
    private val realm: m,
    private val migration: RealmStoreMigration
) : Function0<Observable<Unit>> {

    override fun invoke(): Observable<Unit> = createExport()

    fun createExport() = VehiclesTimestampsMigrator.migrate(
        realm,
        migration.vehiclesTimestampsStore
    )
}

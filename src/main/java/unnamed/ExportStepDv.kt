package unnamed

import io.realm.m

/**
 * Export half of a version step; syncs vehicle engines into vehiclesStore.
 */
internal class ExportStepDv(
    private val realm: m,
    private val migration: RealmStoreMigration
) : Function0<Observable<Unit>> {

    override fun invoke(): Observable<Unit> = createExport()

    fun createExport() = VehicleEngineSync.syncVehicleEngines(
        realm,
        migration.vehiclesStore
    )
}

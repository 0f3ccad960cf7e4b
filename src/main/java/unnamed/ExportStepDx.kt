package unnamed

import io.realm.m

/**
 * Export half of a version step; syncs vehicle models into vehiclesStore.
 */
internal class ExportStepDx(
    private val realm: m,
    private val migration: RealmStoreMigration
) : Function0<Observable<Unit>> {

    override fun invoke(): Observable<Unit> = createExport()

    fun createExport() = VehicleModelSync.syncVehicleModels(
        realm,
        migration.vehiclesStore
    )
}

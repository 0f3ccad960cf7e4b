/*
 * Adapts VehiclesTimestampsMigrator.migrate into a no-argument Observable factory, passing the
 * captured DynamicRealm and the migration's vehiclesTimestampsStore on every invoke.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm

internal class ExportStepEi(
    private val realm: DynamicRealm,
    private val migration: RealmStoreMigration
) : Function0<Observable<Unit>> {

    override fun invoke(): Observable<Unit> = createExport()

    fun createExport() = VehiclesTimestampsMigrator.migrate(
        realm,
        migration.vehiclesTimestampsStore
    )
}

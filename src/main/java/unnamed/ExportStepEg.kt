/*
 * Adapts PerformanceResultsMigrator.migrate into a no-argument Observable factory, passing the
 * captured DynamicRealm and the migration's performanceResultStore on every invoke.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm

internal class ExportStepEg(
    private val realm: DynamicRealm,
    private val migration: RealmStoreMigration
) : Function0<Observable<Unit>> {

    override fun invoke(): Observable<Unit> = createExport()

    fun createExport() = PerformanceResultsMigrator.migrate(
        realm,
        migration.performanceResultStore
    )
}

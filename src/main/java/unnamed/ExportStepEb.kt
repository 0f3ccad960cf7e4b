/*
 * Adapts ReportSettingsMigrator.migrate into a no-argument Observable factory, passing the
 * captured DynamicRealm and the migration's reportSettingsStore on every invoke.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm

internal class ExportStepEb(
    private val realm: DynamicRealm,
    private val migration: RealmStoreMigration
) : Function0<Observable<Unit>> {

    override fun invoke(): Observable<Unit> = createExport()

    fun createExport() = ReportSettingsMigrator.migrate(
        realm,
        migration.reportSettingsStore
    )
}

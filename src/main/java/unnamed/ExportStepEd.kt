/*
 * Adapts ProfileSettingsMigrator.migrate into a no-argument Observable factory, passing the
 * captured DynamicRealm and the migration's profileSettingsStore on every invoke.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm

internal class ExportStepEd(
    private val realm: DynamicRealm,
    private val migration: RealmStoreMigration
) : Function0<Observable<Unit>> {

    override fun invoke(): Observable<Unit> = createExport()

    fun createExport() = ProfileSettingsMigrator.migrate(
        realm,
        migration.profileSettingsStore
    )
}

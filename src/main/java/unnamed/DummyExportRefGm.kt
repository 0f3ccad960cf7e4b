/*
 * Supplies an export step that yields whatever RealmStoreMigration.createDummyExportDelegate
 * returns on invoke.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable

internal object DummyExportRefGm : Function0<Observable<Unit>> {
    override fun invoke(): Observable<Unit> = createExportDelegate()
    fun createExportDelegate(): Observable<Unit> = RealmStoreMigration.createDummyExportDelegate()
}

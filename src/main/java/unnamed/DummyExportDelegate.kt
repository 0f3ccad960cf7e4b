package unnamed

import io.reactivex.rxjava3.core.Observable

/**
 * Data step for a store or migration version that has nothing to export or convert: it emits one
 * Unit and completes, so the chain that waits for it moves straight on (like unitSingle in
 * RealmStoreMigration.performMigration).
 */
fun createDummyExportDelegate(): Observable<Unit> = Observable.just(Unit)

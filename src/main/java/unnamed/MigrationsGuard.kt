package unnamed

import io.reactivex.Observable
import pl.zalroto.dynoroad.utils.createAsync

class MigrationsGuard(private val mDummyStore: DummyStore) {
    /**
     * A bound reference is passed, so makeSureAllMigrationsDone runs only when createAsync invokes
     * it.
     */
    fun ensureMigrationsDone(): Observable<Unit> = mDummyStore::makeSureAllMigrationsDone.createAsync()
}

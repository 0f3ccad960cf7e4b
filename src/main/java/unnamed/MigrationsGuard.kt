/*
 * Wraps DummyStore.ensureMigrationsDone in createAsync and exposes it as an RxJava 3
 * Observable<Unit>.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import pl.zalroto.dynoroad.utils.createAsync

class MigrationsGuard(private val mDummyStore: DummyStore) {
    fun ensureMigrationsDone(): Observable<Unit> = createAsync(mDummyStore::ensureMigrationsDone)
}

/*
 * Adapts createDummyExportDelegate as a no-argument function; invoking the object returns that
 * call's Observable.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable

private object DummyExportDelegateRef2 : () -> Observable<Unit> {
    fun getDummyExportDelegate(): Observable<Unit> = createDummyExportDelegate()

    override operator fun invoke() = getDummyExportDelegate()
}

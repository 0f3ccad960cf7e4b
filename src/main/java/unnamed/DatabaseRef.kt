/*
 * Declares a reference that yields child references, a query and an observable string write.
 */
package unnamed

import com.badoo.reaktive.observable.Observable

interface DatabaseRef {
  fun child(path: String): DatabaseRef

  fun query(): DataQuery

  fun value(value: String): Observable<Unit>
}

/*
 * Declares a query whose snapshots arrive as an Observable of DataNode trees.
 */
package unnamed

import com.badoo.reaktive.observable.Observable

interface DataQuery {
  fun observeSnapshots(): Observable<DataNode>
}

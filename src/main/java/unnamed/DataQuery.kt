package unnamed

import com.badoo.reaktive.observable.Observable

internal interface DataQuery {
  /**
   * One subscription may receive many snapshots.
   */
  fun observeSnapshots(): Observable<DataNode>
}

package unnamed

internal interface DataQuery {
  /**
   * One subscription may receive many snapshots.
   */
  fun observeSnapshots(): Observable<DataNode>
}

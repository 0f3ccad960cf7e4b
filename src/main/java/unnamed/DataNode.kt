package unnamed

/**
 * Lets callers read snapshots without depending on Firebase types.
 */
internal interface DataNode {
  val value: Any?

  val children: Iterable<DataNode>
}

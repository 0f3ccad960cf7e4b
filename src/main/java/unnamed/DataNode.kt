/*
 * Describes a tree node with an untyped, nullable value and iterable child nodes.
 */
package unnamed

interface DataNode {
  val value: Any?

  val children: Iterable<DataNode>
}

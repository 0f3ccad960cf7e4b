/*
 * Adapts a Firebase DataSnapshot to DataNode; each read of children wraps every child snapshot
 * again into a new list.
 */
package unnamed

import com.google.firebase.database.DataSnapshot

internal class FirebaseDataNode(
  private val mDataSnapshot: DataSnapshot
): DataNode {
  override val value: Any?
    get() = mDataSnapshot.value

  override val children: Iterable<DataNode>
    get() = mDataSnapshot.children.map { FirebaseDataNode(it) }
}

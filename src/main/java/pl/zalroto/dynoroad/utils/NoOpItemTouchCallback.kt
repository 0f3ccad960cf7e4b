/*
 * Item touch callback that ignores drag start and drop and reports every move as not handled by
 * returning false.
 */
package pl.zalroto.dynoroad.utils

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.drag.ItemTouchCallback
import com.mikepenz.fastadapter.drag.ItemTouchCallback as bzp

class NoOpItemTouchCallback : bzp {

    override fun itemTouchStartDrag(viewHolder: RecyclerView.ViewHolder) = Unit

    override fun itemTouchOnMove(oldPosition: Int, newPosition: Int) = false

    override fun itemTouchDropped(oldPosition: Int, newPosition: Int) = Unit
}

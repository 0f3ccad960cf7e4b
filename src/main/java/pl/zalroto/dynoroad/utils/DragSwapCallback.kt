/*
 * Connects FastAdapter drag-and-drop to an item adapter. Starting a drag gives haptic feedback.
 * Each move reorders the adapter's items at once. The drop hands the positions it receives to a
 * listener. The adapter is held only through a weak reference.
 */
package pl.zalroto.dynoroad.utils

import android.view.HapticFeedbackConstants
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.drag.ItemTouchCallback
import com.mikepenz.fastadapter.utils.DragDropUtil
import com.mikepenz.fastadapter.IItem as bza
import com.mikepenz.fastadapter.adapters.ItemAdapter as bzl
import com.mikepenz.fastadapter.drag.ItemTouchCallback as bzp

class DragSwapCallback(
    itemAdapter: bzl<out bza<out RecyclerView.ViewHolder>>,
    private val mSwappedListener: (oldIndex: Int, newIndex: Int) -> Unit
) : bzp {

    /**
     * Weak so that this callback does not keep the adapter alive; after the adapter is collected,
     * every move is refused.
     */
    private val itemAdapterRef = WeakReference(itemAdapter)

    override fun itemTouchStartDrag(viewHolder: RecyclerView.ViewHolder) {
        viewHolder
            .itemView
            .performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    /**
     * Returns false when the adapter is gone, so no move is applied; otherwise the move is applied
     * and reported as handled.
     */
    override fun itemTouchOnMove(oldPosition: Int, newPosition: Int) = itemAdapterRef
        .get()
        ?.run {
            DragDropUtil.onMove(this, oldPosition, newPosition)
            true
        }
        ?: false

    override fun itemTouchDropped(oldPosition: Int, newPosition: Int) = mSwappedListener
        .invoke(oldPosition, newPosition)
}

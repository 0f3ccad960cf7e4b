package pl.zalroto.dynoroad.utils

import android.view.HapticFeedbackConstants
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import unnamed.bza
import unnamed.bzl
import unnamed.bzp
import unnamed.cba

class DragSwapCallback(
    itemAdapter: bzl<out bza<out RecyclerView.ViewHolder>>,
    private val mSwappedListener: (oldIndex: Int, newIndex: Int) -> Unit
) : bzp {

    /**
     * Held weakly so this callback does not keep the adapter alive. Once the adapter is collected,
     * moves are refused by returning false.
     */
    private val itemAdapterRef = WeakReference(itemAdapter)

    override fun a(viewHolder: RecyclerView.ViewHolder) {
        viewHolder
            .itemView
            .performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    override fun a(oldPosition: Int, newPosition: Int) = itemAdapterRef
        .get()
        ?.run {
            cba.a(this, oldPosition, newPosition)
            true
        }
        ?: false

    /**
     * Positions are passed on as received, with no check against the adapter here.
     */
    override fun b(oldPosition: Int, newPosition: Int) = mSwappedListener
        .invoke(oldPosition, newPosition)
}

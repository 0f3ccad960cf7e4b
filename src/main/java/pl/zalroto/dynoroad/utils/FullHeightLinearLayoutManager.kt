package pl.zalroto.dynoroad.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class FullHeightLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun layoutDecoratedWithMargins(child: View, left: Int, top: Int, right: Int, bottom: Int) {
        val params = child.layoutParams as RecyclerView.LayoutParams

        // Normal layout for all items except last
        if (params.viewLayoutPosition < itemCount - 1) {
            super.layoutDecoratedWithMargins(child, left, top, right, bottom)
            return
        }

        val layoutHeight = height - paddingBottom

        // If last child end is above the end
        if (bottom < layoutHeight) {

            // Push the last child down by half of the space left below it
            val offset = ((layoutHeight - bottom) * 0.5f).roundToInt()
            // Example: a gap of 200 below the child shifts it down by 100; top and bottom move by
            // the same amount, so its height is unchanged.
            super.layoutDecoratedWithMargins(child, left, top + offset, right, bottom + offset)

        } else {
            super.layoutDecoratedWithMargins(child, left, top, right, bottom)
        }
    }

}

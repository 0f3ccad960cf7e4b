// Stand-in for com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView (materialdrawer is served
// by no registry here): a vertical view with an optional sticky header above a RecyclerView that
// shows the items of itemAdapter through FastAdapter, and calls onDrawerItemClickListener when an
// item is clicked; a click the listener does not consume closes the drawer (the library's closeOnClick).
package com.mikepenz.materialdrawer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem

open class MaterialDrawerSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val itemAdapter: ItemAdapter<IDrawerItem<*>> = ItemAdapter()

    val recyclerView: RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
    }

    var onDrawerItemClickListener: ((v: View?, item: IDrawerItem<*>, position: Int) -> Boolean)? = null

    var stickyHeaderView: View? = null
        set(value) {
            field?.let(::removeView)
            field = value
            if (value != null) {
                (value.parent as? ViewGroup)?.removeView(value)
                addView(value, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
        }

    // The header above the items (below the sticky header, if any).
    var headerView: View? = null
        set(value) {
            field?.let(::removeView)
            field = value
            if (value != null) {
                (value.parent as? ViewGroup)?.removeView(value)
                addView(value, indexOfChild(recyclerView), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
        }

    init {
        orientation = VERTICAL
        val adapter = FastAdapter.with(itemAdapter)
        adapter.onClickListener = { v, _, item, position ->
            (onDrawerItemClickListener?.invoke(v, item, position) ?: false).also { consumed ->
                if (!consumed) (parent as? androidx.drawerlayout.widget.DrawerLayout)?.closeDrawer(this)
            }
        }
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }
}

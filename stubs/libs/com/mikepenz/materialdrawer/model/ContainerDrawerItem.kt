// Stand-in for com.mikepenz.materialdrawer.model.ContainerDrawerItem (materialdrawer is served by no
// registry here): a drawer item that shows a view given by the app, with a divider line above, below
// or none.
package com.mikepenz.materialdrawer.model

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem

open class ContainerDrawerItem : AbstractItem<ContainerDrawerItem.ViewHolder>(), IDrawerItem<ContainerDrawerItem.ViewHolder> {

    enum class Position { TOP, BOTTOM, NONE }

    var view: View? = null

    var divider: Position = Position.TOP

    /**
     * Here the type is a view id generated when the class loads, unlike materialdrawer, whose item
     * type is a fixed id resource.
     */
    override val type: Int
        get() = TYPE

    /** The row is built in createView, so no layout resource is inflated. */
    override val layoutRes: Int
        get() = 0

    override fun createView(ctx: Context, parent: ViewGroup?): View = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v as LinearLayout)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        val container = holder.container
        container.removeAllViews()
        val content = view ?: return
        (content.parent as? ViewGroup)?.removeView(content)
        if (divider == Position.TOP) container.addView(dividerView(container.context))
        container.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        if (divider == Position.BOTTOM) container.addView(dividerView(container.context))
    }

    override fun unbindView(holder: ViewHolder) {
        super.unbindView(holder)
        holder.container.removeAllViews()
    }

    private fun dividerView(context: Context) = View(context).apply {
        setBackgroundColor(Color.argb(31, 0, 0, 0))
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
    }

    class ViewHolder(val container: LinearLayout) : RecyclerView.ViewHolder(container)

    private companion object {
        val TYPE = View.generateViewId()
    }
}

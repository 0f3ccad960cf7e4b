/*
 * Drawer list row with an icon, a text label, an optional top space and an optional bottom
 * separator, used in FastAdapter and MaterialDrawer lists. FastAdapter builds a
 * DrawerItemViewHolder from layoutRes, then bindView fills it from the constructor values and
 * picks the enabled look (click listener, themed touch background, overlay hidden) or the disabled
 * look (no listener, no background, overlay shown). unbindView drops the listener when the row is
 * released. Clicks on the inner container are passed on to the row's itemView, so the list's own
 * item-click handling receives them.
 */
package pl.zalroto.dynoroad.home

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import pl.zalroto.dynoroad.R
import java.lang.ref.WeakReference

class DrawerItemAdapter(
    enabled: Boolean,
    @DrawableRes private val iconRes: Int,
    @StringRes private val nameRes: Int,
    private val showTopSpace: Boolean,
    private val showBottomSeparator: Boolean
) : AbstractItem<DrawerItemAdapter.DrawerItemViewHolder>(), IDrawerItem<DrawerItemAdapter.DrawerItemViewHolder> {

    override var isSelected: Boolean = false
    override var isEnabled: Boolean = enabled
    /**
     * Taken from the icon resource id, so two items built with the same icon get the same
     * identifier.
     */
    override var identifier: Long = iconRes.toLong()

    override val type: Int
        get() = R.id.drawer_item_id

    override val layoutRes: Int = R.layout.item_drawer_info

    override fun getViewHolder(v: View): DrawerItemViewHolder {
        return DrawerItemViewHolder(v)
    }

    /**
     * Clears the listener so a recycled holder stops forwarding clicks that belong to this item.
     */
    override fun unbindView(holder: DrawerItemViewHolder) {
        holder.container.setOnClickListener(null)
        super.unbindView(holder)
    }

    override fun bindView(holder: DrawerItemViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)

        holder.icon.setImageDrawable(ContextCompat.getDrawable(holder.icon.context, iconRes))
        holder.name.setText(nameRes)
        holder.topSpace.visibility = if (showTopSpace) View.VISIBLE else View.GONE
        holder.bottomSeparator.visibility = if (showBottomSeparator) View.VISIBLE else View.GONE

        val clickOverlay = holder.clickOverlay

        if (isEnabled) {
            holder.container.apply {
                setOnClickListener(DrawerItemClickListener(holder))
                val typedValue = TypedValue()
                // Resolves the theme's selectable background to a resource id; resolveRefs true
                // follows attribute references down to the final resource.
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                setBackgroundResource(typedValue.resourceId)
            }
            clickOverlay.visibility = View.GONE
        } else {
            holder.container.apply {
                setOnClickListener(null)
                // Resource id 0 removes the background, so a disabled row shows no touch feedback.
                setBackgroundResource(0)
            }
            clickOverlay.visibility = View.VISIBLE
        }
    }

    /**
     * Each lookup is forced non-null, so the layout must contain all six ids or building the
     * holder throws.
     */
    class DrawerItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ViewGroup = itemView.findViewById(R.id.drawer_item_id)!!
        val icon: ImageView = itemView.findViewById(R.id.drawer_info_icon)!!
        val name: TextView = itemView.findViewById(R.id.drawer_info_name)!!
        val topSpace: View = itemView.findViewById(R.id.content_margin)!!
        val bottomSeparator: View = itemView.findViewById(R.id.bottom_separator)!!
        val clickOverlay: View = itemView.findViewById(R.id.click_overlay)!!
    }

    // Forwards container clicks to the item view without keeping the holder alive
    private class DrawerItemClickListener(viewHolder: DrawerItemViewHolder) : View.OnClickListener {
        private val holderRef = WeakReference(viewHolder)

        override fun onClick(viewClicked: View) {
            holderRef.get()?.itemView?.performClick()
        }
    }
}

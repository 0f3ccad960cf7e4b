/*
 * Turns a list of MenuEntry into card rows for an AdapterView. Each getView call inflates a card,
 * picks its background from the entry's enabled and visible flags and sets its title. When the
 * entry has a description, that value goes to Glide as the image source, and a ThumbnailTarget
 * shows the loaded bitmap in the card's icon. Clicks run the entry's callback through a listener
 * that holds the adapter weakly. The Filter matches names without regard to case and redraws only
 * when something matched.
 */
package pl.zalroto.dynoroad.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.utils.trimBorderColor
import unnamed.ItemCardBinding
import java.lang.ref.WeakReference

class ThumbnailItemAdapter(private val mContext: Context,
                           private val mItems: List<MenuEntry>) :
        BaseAdapter(),
        Filterable {

    override fun getItem(position: Int) = getItemAt(position)

    override fun getItemId(position: Int) = position.toLong()

    override fun getCount() = mItems.size

    fun getItemAt(i: Int) = mItems[i]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // Each call inflates a new card and returns its root from this run block; convertView is
        // not read.
        return ItemCardBinding.inflate(LayoutInflater.from(mContext), parent, false).run {

            val thisItem = mItems[position]

            actionView.setOnClickListener(ItemClickListener(this@ThumbnailItemAdapter, thisItem))

            // Flags are checked in order: enabled and visible gives the selected background,
            // enabled alone the white one, visible alone light gray, and neither the disabled
            // gray.
            actionView.setBackgroundResource(when {

                thisItem.enabled && thisItem.visible -> R.drawable.selected_enabled_background

                thisItem.enabled -> R.drawable.semi_transparent_white_background

                thisItem.visible -> R.drawable.background_selected_light_gray_semi_transparent

                else -> R.drawable.background_disabled_light_gray_semi_transparent

            })

            titleText.text = thisItem.name

            // The icon starts hidden and becomes visible only in ThumbnailTarget.onResourceReady,
            // so an entry with no description, or one whose load never delivers, shows no icon.
            iconImage.visibility = View.GONE

            thisItem.description?.also {

                // The description is handed to Glide as the source for a bitmap load, and the
                // request is tied to the card's root view through Glide.with(View).
                val task = Glide.with(root as View).asBitmap().load(it).into(ThumbnailTarget(this))

                // the image request is kept on the row view
                root.tag = task

            }

            // Visible entries hide the divider; entries that are not visible show it.
            dividerView.visibility = if (thisItem.visible) View.GONE else View.VISIBLE

            root

        }

    }

    /**
     * Runs the entry's onClickListener only while the weakly held adapter can still be reached.
     */
    private class ItemClickListener(parent: ThumbnailItemAdapter, private val mItem: MenuEntry) :
            View.OnClickListener {

        private val ref = WeakReference(parent)

        override fun onClick(viw: View?) {

            ref.get()?.also { mItem.onClickListener.invoke() }

            // END OF ONCLICK()
        }

        // END OF ITEMCLICKLISTENER
    }

    /**
     * Receives the decoded bitmap for one card and writes it into that card's iconImage.
     */
    private class ThumbnailTarget(itemViewBinding: ItemCardBinding) : SimpleTarget<Bitmap>() {

        /**
         * The reference is weak so a pending load does not keep the row view alive. If the
         * icon view is collected, the result is dropped.
         */
        private val ref = WeakReference(itemViewBinding.iconImage)

        /**
         * Nothing happens when the load is cleared, so whatever bitmap was last set stays on the
         * icon view.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }

        /**
         * Makes the icon visible and shows the bitmap after trimBorderColor has processed it.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

            ref.get()
                    ?.apply {
                        visibility = View.VISIBLE
                        setImageBitmap(resource.trimBorderColor())
                    }

        }

    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * A null constraint returns null. Otherwise values holds the entries whose names
             * contain the constraint, with case ignored, and count holds how many there are.
             */
            override fun performFiltering(constraint: CharSequence?) = constraint?.let {
                FilterResults().apply {

                    mItems.filter { s -> s.name.contains(it, ignoreCase = true) }
                            .also {
                                values = it
                                count = it.size
                            }

                    // END OF APPLY
                }

            }

            // END OF PERFORMFILTERING

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The list is redrawn only when results exist and hold at least one match.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged()
                }
            }

            // END OF FILTER
        }
        // END OF GETFILTER()
    }



    // END OF ADAPTER
}

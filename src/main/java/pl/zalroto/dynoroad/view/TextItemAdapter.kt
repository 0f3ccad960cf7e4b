/*
 * Turns a list of ActionItem into rows for an AdapterView. Each getView call builds a row whose
 * background comes from the item's showIcon and highlighted flags, shows the item's name and hangs
 * a click listener on it that runs the item's own callback. The Filter matches names against the
 * constraint, ignoring case, and asks for a redraw only when something matched.
 */
package pl.zalroto.dynoroad.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import pl.zalroto.dynoroad.R
import unnamed.ContentRowBinding
import java.lang.ref.WeakReference

class TextItemAdapter(private val mContext: Context,
                      private val mItems: List<ActionItem>) :
        BaseAdapter(),
        Filterable {

    override fun getItem(position: Int) = getItemAt(position)

    override fun getItemId(position: Int) = position.toLong()

    override fun getCount() = mItems.size

    fun getItemAt(i: Int) = mItems[i]


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // Each call inflates a new row with parent as the layout parent but not attached to it,
        // and convertView is not read.
        val binding = ContentRowBinding.inflate(LayoutInflater.from(mContext), parent, false)

        binding.run {

            val thisItem = mItems[position]

            bottomDivider.setOnClickListener(ItemClickListener(this@TextItemAdapter, thisItem))

            // The two flags pick one of four drawables, checked in order; for example, showIcon
            // true with highlighted false falls to the second branch,
            // semi_transparent_white_background.
            bottomDivider.setBackgroundResource(when {

                thisItem.showIcon && thisItem.highlighted -> R.drawable.selected_enabled_background

                thisItem.showIcon -> R.drawable.semi_transparent_white_background

                thisItem.highlighted -> R.drawable.background_selected_light_gray_semi_transparent

                else -> R.drawable.background_disabled_light_gray_semi_transparent

            })

            text.text = thisItem.name

            // A highlighted row hides its top divider; every other row shows it.
            topDivider.visibility = if (thisItem.highlighted) View.GONE else View.VISIBLE

        }

        return binding.root

    }

    /**
     * Holds the adapter only weakly, so onClick runs the item's onClickListener only while the
     * adapter can still be reached.
     */
    private class ItemClickListener(parent: TextItemAdapter, private val mItem: ActionItem) :
            View.OnClickListener {

        private val ref = WeakReference(parent)

        override fun onClick(viw: View?) {

            ref.get()?.run { mItem.onClickListener.invoke() }

            // END OF ONCLICK()
        }

        // END OF ITEMCLICKLISTENER
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * A null constraint returns null instead of FilterResults; with constraint "ro", an
             * item named "Road" matches because the check ignores case.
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
                // Null results or a count of zero skip notifyDataSetChanged, so the list is
                // redrawn only when at least one name matched.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged()
                }
            }

            // END OF FILTER
        }
    }

    // END OF ADAPTER
}

/*
 * Renders one swipeable FastAdapter row for the car analysis section, labelled with a result count
 * taken from index. Its ViewHolder binds the texts and icon, sends taps on vTopStartLine to the
 * click callback and taps on vDivBottom to the delete callback. A click gets through only while
 * colorLayout, the swiped view, is at rest, and unbinding resets the listeners and the slide so
 * recycled rows start clean.
 */
package pl.zalroto.dynoroad.analysis

import android.view.View
import com.bumptech.glide.Glide
import java.lang.ref.WeakReference
import kotlin.math.abs
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.view.BaseViewHolder
import unnamed.FrameListItemBinding
import com.mikepenz.fastadapter.swipe.IDrawerSwipeableViewHolder as SwipeItemViewHolder
import com.mikepenz.fastadapter.swipe.ISwipeable as Swipeable
import com.mikepenz.fastadapter.items.AbstractItem
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import com.mikepenz.fastadapter.items.AbstractItem as bzx
import androidx.viewbinding.ViewBinding as pr

/**
 * Swipeable list item for the car analysis entry.
 */
@Suppress("SpellCheckingInspection")
class CarAnalysisItem(
    private val index: Int,
    private val mClickListener: () -> Unit,
    private val mDeleteListener: () -> Unit
) : bzx<CarAnalysisItem.ViewHolder>(), Swipeable {

    private var enabled = false
    override var isEnabled: Boolean
        get() = enabled
        set(value) { enabled = value }

    override val isSwipeable: Boolean = true

    /**
     * Every direction is accepted, since the answer is just isSwipeable, which is fixed at true.
     */
    override fun isDirectionSupported(direction: Int): Boolean = isSwipeable


    /**
     * The identifier reads Long.MIN_VALUE until something assigns it.
     */
    private var itemId = Long.MIN_VALUE
    override var identifier: Long
        get() = itemId
        set(id) {
        itemId = id
    }

    override val type = 2131427530

    override val layoutRes = R.layout.frame_list_item

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    /**
     * View holder of the car analysis item.
     */
    class ViewHolder(itemView: View) : BaseViewHolder<FrameListItemBinding, CarAnalysisItem>(itemView),
        SwipeItemViewHolder {

        override fun bindView(item: CarAnalysisItem, payloads: List<Any>) {
            super.bindView(item, payloads)
            val index = item.index
            val resources = itemView.resources
            Glide.with(itemView)
                .load(R.drawable.img_car_analisys)
                .into(binding.leadIcon)
            binding.tvTitle.text = resources.getString(R.string.section_title_carshape)
            binding.tvButton.text = resources.getString(R.string.car_data_coast)
            binding.tvNumber.text = index.toString()
            // index is both the quantity that picks the plural form of results_quantity and the
            // number formatted into it, so a count of 1 and a count of 5 may read differently.
            binding.tvValue.text =
                resources.getQuantityString(R.plurals.results_quantity, index, index)
            // Both branches set the background and the listener because holders are recycled: with
            // index 3 the row gets the CTA background and a click listener, while with index 0 the
            // background is removed and any listener left by an earlier item is cleared.
            if (index > 0) {
                binding.vTopStartLine.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.bg_frame_list_item_cta,
                    null
                )
                binding.vTopStartLine.setOnClickListener(ItemClickListener(binding, item))
            } else {
                binding.vTopStartLine.setBackgroundResource(0)
                binding.vTopStartLine.setOnClickListener(null)
            }
            binding.vDivBottom.setOnClickListener(DeleteClickListener(item))
        }

        // Clears the listeners and slides colorLayout back to 0 before the base unbind, so a
        // reused holder never shows a half-swiped row or fires the callbacks of a previous item.
        override fun unbindView(item: CarAnalysisItem) {
            binding.vTopStartLine.setOnClickListener(null)
            binding.vDivBottom.setOnClickListener(null)
            binding.vLineBottom.setOnClickListener(null)
            binding.colorLayout.translationX = 0F
            super.unbindView(item)
        }

        override val swipeableView: View get() {
            return binding.colorLayout
        }

        override fun createBinding(): FrameListItemBinding {
            return viewBinding
        }

        // Clicks count only while the row is not swiped aside.
        private class ItemClickListener(
            viewBinding: FrameListItemBinding,
            mItem: CarAnalysisItem
        ) : View.OnClickListener {

            private val item: CarAnalysisItem
            private val binding: WeakReference<FrameListItemBinding>

            init {
                this.item = mItem
                this.binding = WeakReference(viewBinding)
            }

            override fun onClick(v: View) {
                // The weakly held binding may already be gone, and then the tap does nothing.
                // Otherwise abs covers swipes in both directions: translationX -0.5 passes the
                // under-1 test and invokes the click callback, while -120 means the row is pushed
                // aside and the tap is ignored.
                val mBinding = binding.get()
                if (mBinding != null) {
                    val translation = abs(mBinding.colorLayout.translationX)
                    if (translation < 1F) {
                        item.mClickListener.invoke()
                    }
                }
            }
        }

        private class DeleteClickListener(
            private val mItem: CarAnalysisItem
        ) : View.OnClickListener {

            override fun onClick(v: View) {
                mItem.mDeleteListener.invoke()
            }
        }

        protected val viewBinding: FrameListItemBinding
            protected get() = findBindMethodResult(FrameListItemBinding::class) as FrameListItemBinding
    }
}

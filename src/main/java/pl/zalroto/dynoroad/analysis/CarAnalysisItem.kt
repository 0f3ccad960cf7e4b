package pl.zalroto.dynoroad.analysis

import android.view.View
import com.bumptech.glide.Glide
import java.lang.ref.WeakReference
import kotlin.math.abs
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.view.BaseViewHolder
import unnamed.FrameListItemBinding
import unnamed.Identifiable
import unnamed.SwipeItemViewHolder
import unnamed.Swipeable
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
) : bzx<CarAnalysisItem.ViewHolder>(), Identifiable<Long>, Swipeable {

    /**
     * Never assigned in this class, so isEnabled reports false for every instance.
     */
    private var enabled = false
    override fun isEnabled(): Boolean = enabled

    override fun isSwipeable(): Boolean = true


    /**
     * Long.MIN_VALUE until setId assigns a real id.
     */
    private var itemId = Long.MIN_VALUE
    override fun getItemId(): Long = itemId
    override fun setId(id: Long) {
        itemId = id
    }

    /**
     * Fixed for the class, so every instance reports the same view type.
     */
    private val type = 2131427530

    override fun getType(): Int = type

    private val layoutResId = R.layout.frame_list_item

    override fun getLayoutRes(): Int = layoutResId

    override fun createViewHolder(v: View): ViewHolder = ViewHolder(v)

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
                .into(binding.imageOne)
            binding.shape.text = resources.getString(R.string.section_title_carshape)
            binding.textOne.text = resources.getString(R.string.car_data_coast)
            binding.textTwo.text = resources.getString(R.string.car_data_coast)
            // The index chooses the plural form and also fills the format argument, so 1 and 5 can
            // get different wording.
            binding.textFive.text =
                resources.getQuantityString(R.plurals.results_quantity, index, index)
            // Only a positive index gets the CTA background and the click listener. Zero or below
            // clears both, so a recycled holder keeps neither from a previous row.
            if (index > 0) {
                binding.viewFour.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.bg_frame_list_item_cta,
                    null
                )
                binding.viewFour.setOnClickListener(ItemClickListener(binding, item))
            } else {
                binding.viewFour.setBackgroundResource(0)
                binding.viewFour.setOnClickListener(null)
            }
            binding.viewOne.setOnClickListener(DeleteClickListener(item))
        }

        // Clears listeners and resets the swipe offset so a recycled row starts unswiped.
        override fun unbindView(item: CarAnalysisItem) {
            binding.viewFour.setOnClickListener(null)
            binding.viewOne.setOnClickListener(null)
            binding.viewThree.setOnClickListener(null)
            binding.clCarDetailsContainer.translationX = 0F
            super.unbindView(item)
        }

        // Swiping moves this container, and ItemClickListener reads its translationX.
        override fun getSwipeView(): View {
            return binding.clCarDetailsContainer
        }

        override fun createBinding(): pr {
            return viewBinding
        }

        // Clicks count only while the row is not swiped aside.
        private class ItemClickListener(
            viewBinding: FrameListItemBinding,
            mItem: CarAnalysisItem
        ) : View.OnClickListener {

            private val item: CarAnalysisItem
            /**
             * Held weakly so the listener does not keep the binding alive.
             */
            private val binding: WeakReference<FrameListItemBinding>

            init {
                this.item = mItem
                this.binding = WeakReference(viewBinding)
            }

            override fun onClick(v: View) {
                val mBinding = binding.get()
                if (mBinding != null) {
                    // Offsets under 1 px count as unswiped. For example, -0.4 lets the click
                    // through, while -120 ignores it.
                    val translation = abs(mBinding.clCarDetailsContainer.translationX)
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

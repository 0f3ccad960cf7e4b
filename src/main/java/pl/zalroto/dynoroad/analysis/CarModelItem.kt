/*
 * Shows one car model as a swipeable row in a FastAdapter list. bindView fills the row's text and
 * logo, then wires the select, delete and edit callbacks passed to the constructor according to
 * the model's sync status and whether a select callback exists. unbindView detaches those
 * listeners, moves the swiped container back to its rest position and cancels the logo load, so a
 * recycled holder keeps nothing from its previous item. The identifier joins the model id and sync
 * status, so a status change gives the row a new identity.
 */
package pl.zalroto.dynoroad.analysis

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import com.bumptech.glide.Glide
import pl.zalroto.dynoroad.R
import unnamed.CarModelItemBinding as FrameListItemBinding
import pl.zalroto.dynoroad.utils.ConsumeTouchListener
import pl.zalroto.dynoroad.utils.TimestampFormatter
import pl.zalroto.dynoroad.utils.formatDescription
import pl.zalroto.dynoroad.utils.formatTitle
import pl.zalroto.dynoroad.utils.withCrossFade
import pl.zalroto.dynoroad.view.BaseViewHolder
import pl.zalroto.dynoroad.view.PressClickListener
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.fastadapter.swipe.IDrawerSwipeableViewHolder as SwipeableViewHolder
import unnamed.CarModel
import unnamed.GearChecks
import unnamed.resolveId
import unnamed.CarSelectionViewModel.CarItem

class CarModelItem(
    private val mModel: CarItem,
    private val mSelectListener: ((CarModel) -> Unit)?,
    private val mDeleteListener: (CarModel) -> Unit,
    private val mEditListener: (CarModel) -> Unit
) : AbstractItem<CarModelItem.ViewHolder>(),
    Selectable,
    Swipeable,
    Enableable {

    private var selected = false
    /**
     * The joined string is hashed to an Int and widened to Long; for example, id 42 with sync
     * status 1 hashes the string "42_1".
     */
    override var identifier = (mModel.carModel.resolveId().toString() + "_" + mModel.carModel.syncStatus).hashCode().toLong()
    override val layoutRes = R.layout.car_model_item
    override val type = R.id.cars
    private var enabled = true

    override var isSelected: Boolean
        get() = selected
        set(value) { selected = value }

    override var isEnabled: Boolean
        get() = enabled
        set(value) { enabled = value }

    // Sync statuses -1 and 0 swipe left only, 1 does not swipe, others swipe both ways.
    override val swipeDirection: Int
        get() = when (mModel.carModel.syncStatus) {
            -1, 0 -> ItemTouchHelper.LEFT
            1 -> 0
            else -> ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        }

    override fun getViewHolder(v: View) = ViewHolder(v)

    /**
     * The holder reads the item's private callbacks and model directly, which works because it is
     * nested inside CarModelItem.
     */
    class ViewHolder(itemView: View) : BaseViewHolder<FrameListItemBinding, CarModelItem>(itemView), SwipeableViewHolder {

        // Holds the bound item and passes its car model to the item's delete callback on each
        // click.
        private class DeleteClickListener(private val mItem: CarModelItem) : View.OnClickListener {

            override fun onClick(v: View?) {
                mItem.mDeleteListener(mItem.mModel.carModel)
            }
        }

        // Same pattern as the delete listener, but calls the item's edit callback.
        private class EditClickListener(private val mItem: CarModelItem) : View.OnClickListener {

            override fun onClick(v: View?) {
                mItem.mEditListener(mItem.mModel.carModel)
            }
        }

        override fun createBinding(): FrameListItemBinding = findBindMethodResult(FrameListItemBinding::class)

        override fun bindView(
            item: CarModelItem,
            payloads: List<Any>
        ) {
            super.bindView(item, payloads)
            with(binding) {
                val resources = itemView.resources
                val carModel = item.mModel.carModel
                val byDate =
                    item.mModel.byDate

                // The sync-status icon is hidden exactly when GearChecks.isSecondGear is true for
                // the model's sync status.
                ivSyncStatus.isVisible = !GearChecks.isSecondGear(carModel.syncStatus)
                // Cancels any Glide request still targeting this recycled ImageView before a new
                // one starts, so an older load cannot land on this row.
                clearCarImage()
                withCrossFade(
                    Glide.with(itemView).run {
                        // With no logo data, the bundled banner drawable is shown in its place.
                        if (carModel.brandLogoData == null) {
                            load(R.drawable.ic_logo_banner_small_white)
                        } else {
                            load(carModel.brandLogoData)
                        }
                    }
                )
                    .into(ivBrandLogo)
                tvBrandModel.text = carModel.formatTitle(resources)
                tvTitle.text = carModel.name
                tvDescription.text = carModel.formatDescription(resources)
                tvRegistrationNumber.text = carModel.registrationNumber
                // byDate both picks the plural form and fills the number: a value of 1 selects the
                // singular quantity string, and 5 selects the other form.
                tvMeasurementsCount.text = resources
                    .getQuantityString(R.plurals.dbs_car_model_measurements_count, byDate, byDate)
                tvLastMeasurement.text = TimestampFormatter.format(carModel.lastMeasurementUpdatedTimestampS, resources)

                // In this state the row cannot be selected or edited, but it can still be deleted,
                // and it gets a flat grey background.
                if (
                    GearChecks.isReverseGear(carModel.syncStatus)
                ) {
                    vSelectable.setOnTouchListener(null)
                    vDelete.setOnClickListener(DeleteClickListener(item))
                    vEdit.setOnClickListener(null)
                    vSelectable.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.grey_default, null))
                } else {
                    // With a select callback, touches on the container go through
                    // PressClickListener and report the car model. Without one, the background is
                    // removed and ConsumeTouchListener is set instead.
                    item.mSelectListener?.let { onSelect ->
                        vSelectable.setBackgroundResource(R.drawable.selectable_background_aqua)
                        vSelectable.setOnTouchListener(
                            PressClickListener(clCarDetailsContainer) {
                                onSelect(item.mModel.carModel)
                            }
                        )
                    } ?: run {
                        vSelectable.background = null
                        vSelectable.setOnTouchListener(ConsumeTouchListener())
                    }
                    vDelete.setOnClickListener(DeleteClickListener(item))
                    vEdit.setOnClickListener(EditClickListener(item))
                }
            }
        }

        // Listeners are cleared so the recycled view stops calling the old item's callbacks.
        // translationX is reset because a swipe shifts the container sideways.
        override fun unbindView(item: CarModelItem) = with(binding) {
            vSelectable.setOnTouchListener(null)
            vDelete.setOnClickListener(null)
            vEdit.setOnClickListener(null)
            clCarDetailsContainer.translationX = 0F
            clearCarImage()
            super.unbindView(item)
        }

        // FastAdapter's drawer swipe moves this view, which is why unbindView resets its
        // translationX.
        override val swipeableView: View
            get() = binding.clCarDetailsContainer

        private fun clearCarImage() = with(binding.ivBrandLogo) {
            Glide
                .with(itemView)
                .clear(this)
            setImageDrawable(null)
        }
    }
}

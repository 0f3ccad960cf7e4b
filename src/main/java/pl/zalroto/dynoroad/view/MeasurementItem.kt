/*
 * Builds one swipeable list row for a measurement result and binds its values, units and colors.
 * MeasurementItem holds the result with its settings and optional callbacks. FastAdapter asks it
 * for the layout, a stable id and the allowed swipe directions, then creates a
 * MeasurementViewHolder. That holder's bindView fills the binding and attaches listeners to three
 * spacer views. Those listeners act only after the details container has been swiped aside, run
 * the matching callback and slide the container back. unbindView clears the listeners and
 * translation before the base class drops the binding.
 */
package pl.zalroto.dynoroad.view

import pl.zalroto.dynoroad.R as R2
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.welvevia.dynoroad.core.utils.toFahrenheit
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import pl.zalroto.dynoroad.utils.TimestampFormatter
import com.mikepenz.fastadapter.swipe.IDrawerSwipeableViewHolder as BindableViewHolder
import pl.zalroto.dynoroad.view.MeasurementItem.MeasurementViewHolder
import unnamed.CarModel
import unnamed.GearChecks
import unnamed.MeasurementItemBinding as MainScreenBinding
import unnamed.MeasurementResultModel
import unnamed.MeasurementResultWithSettings
import unnamed.SpanAware
import com.mikepenz.fastadapter.swipe.ISwipeable as SwipeableItem
import com.mikepenz.fastadapter.IItemVHFactory as ViewHolderFactory
import androidx.appcompat.content.res.AppCompatResources
import unnamed.resolveIndex

class MeasurementItem(
    private val measurement: CarModel?,
    private val model: MeasurementResultWithSettings,
    private val compact: Boolean = false,
    private val onPrimaryClick: ((MeasurementResultModel) -> Unit)? = null,
    private val onSecondaryClick: ((MeasurementResultModel) -> Unit)? = null,
    private val onDetailsClick: ((MeasurementResultModel) -> Unit)? = null,
    private val onSwipe: ((CarModel?, MeasurementResultModel) -> Unit)? = null
) : BaseMeasurementResultItem<MeasurementViewHolder>(), ViewHolderFactory<MeasurementViewHolder>, SpanAware, SwipeableItem {

	private var selected = false
	/**
	 * The id is a hash of a string, so items for the same result get a new id when the sync status
	 * or the compact flag changes. The identifier setter replaces this value.
	 */
	private var itemId: Long = "${resolveIndex(model.result)}_${model.result.syncStatus}_$compact".hashCode().toLong()
    private val layoutId = R2.layout.measurement_item
    private val swipeLayoutId = R2.id.content

    /**
     * A row is swipeable only when a primary callback exists and the row is not compact.
     */
    private var swipeable = onPrimaryClick != null && !compact

    fun createHolder(v: View) = MeasurementViewHolder(v)

    override val layoutRes: Int get() = layoutId
    /**
     * The layout resource doubles as the view type, so every MeasurementItem shares one type.
     */
    override val type: Int get() = layoutId

	fun getSwipeLayoutId(): Int {
		return swipeLayoutId
	}

    override var identifier: Long set(id) {
        itemId = id
    }

    get() {
        return itemId
    }

	override var isSelected: Boolean get() {
		return selected
	}
	set(value) { selected = value }

    override val isSwipeable: Boolean get() {
        return swipeable
    }

    // Swipe direction flags for the current sync status
    fun getSwipeDirection(): Int {
        // Compact rows allow no swipe. Otherwise, status -1 or 0 yields 4, status 1 yields 0, and
        // any other status yields 12, which holds the 4 bit plus the 8 bit.
        return if (compact) {
            0
        } else {
            when (model.result.syncStatus) {
                -1,
	            0 -> 4
                1 -> 0
                else -> 12
            }
        }
    }

    // A direction is supported when its ItemTouchHelper flag is set in getSwipeDirection.
    override fun isDirectionSupported(direction: Int): Boolean {
        // This parses as (flags and direction) != 0. For example, status 0 gives flags 4, so
        // direction 4 is supported and direction 8 is not.
        return getSwipeDirection() and direction != 0
    }

    override fun getViewHolder(view: View): MeasurementViewHolder {
        return createHolder(view)
    }

    override fun isFullSpan(position: Int): Boolean {
        return super.isFullSpan(position)
    }

    class MeasurementViewHolder(itemView: View) : BaseViewHolder<MainScreenBinding, MeasurementItem>(itemView), BindableViewHolder {

        override fun createBinding(): MainScreenBinding {
            // Builds the binding by calling MainScreenBinding's bind on itemView, so the inflated
            // layout must match that binding.
            return findBindMethodResult(MainScreenBinding::class)
        }

        override val swipeableView: View get() {
            // This container is the view that slides during a swipe. resetTranslation and the
            // click listeners read and reset its translationX.
            return getBinding().clMeasurementDetailsContainer
        }

        override fun bindView(item: MeasurementItem, payloads: List<Any>) {
            // This call must come first: it creates the binding that every getBinding call below
            // reads, and getBinding throws until then.
            super.bindView(item, payloads)

            with(itemView.resources) {
	            val model = item.model
	            val settings = model.measurementSettings
                val measurementResultModel = model.result
                val settingsModel = model.resultSettings

	            // The print icon is hidden whenever GearChecks.isSecondGear is true for the sync
	            // status.
	            getBinding().printIcon.isVisible = GearChecks.isSecondGear(measurementResultModel.syncStatus).not()
	            getBinding().tvTimestamp.text = TimestampFormatter.formatDateTime(measurementResultModel.updatedTimestampS)
	            getBinding().tvDate.text = TimestampFormatter.formatDate(measurementResultModel.updatedTimestampS, this)
	            getBinding().tvMeasurementName.text = measurementResultModel.name

                // powerType 0 selects the engine power and its rpm, and any other value selects
                // the wheel power and rpm. Torque below makes the same choice.
                val engineMaxOutputPowerHp: Float = if (settingsModel.powerType == 0) measurementResultModel.maxOutputPowerHp else measurementResultModel.wheelMaxOutputPowerHp
                val engineMaxOutputPowerHpAtRpm: Int = if (settingsModel.powerType == 0) measurementResultModel.engineRpmAtMaxOutputPower else measurementResultModel.engineRpmAtWheelMaxOutputPower
                // enginePowerUnits must be non-null or !! throws, and an unknown unit id makes
                // formatPowerAtRpm2 throw.
                getBinding().tvPower.text = item.formatPowerAtRpm2(this, settingsModel.enginePowerUnits!!, engineMaxOutputPowerHp, engineMaxOutputPowerHpAtRpm)

                val engineMaxOutputTorqueNm: Float = if (settingsModel.powerType == 0) measurementResultModel.maxOutputTorqueNm else measurementResultModel.wheelMaxOutputTorqueNm
                val engineMaxOutputTorqueNmAtRpm: Int = if (settingsModel.powerType == 0) measurementResultModel.engineRpmAtMaxOutputTorque else measurementResultModel.engineRpmAtWheelMaxOutputTorque
                // Torque unit 0 shows the stored value rounded. Any other unit multiplies first,
                // so 300 becomes round(221.24) = 221.
                getBinding().tvTorque.text = when (settingsModel.torqueUnits) {
                    0 -> getString(R2.string.engine_max_output_torque_nm_at_rpm_placeholder, Math.round(engineMaxOutputTorqueNm), engineMaxOutputTorqueNmAtRpm)
                    else -> getString(R2.string.engine_max_output_torque_lb_ft_at_rpm_placeholder, Math.round(engineMaxOutputTorqueNm * 0.7374632f), engineMaxOutputTorqueNmAtRpm)
                }
                // Celsius is passed unrounded, while the Fahrenheit path rounds to an int before
                // toFahrenheit converts it.
                getBinding().tvTemperature.text = when (settingsModel.temperatureUnits) {
                    0 -> getString(R2.string.temperature_celcius_placeholder, measurementResultModel.temperatureC)
                    else -> getString(R2.string.temperature_fahrenheit_placeholder, measurementResultModel.temperatureC.roundToInt().toFahrenheit())
                }
	            getBinding().tvPressure.text = getString(R2.string.pressure_hPa_placeholder, measurementResultModel.pressureHPa)

	            // Speed units come from measurementSettings, not resultSettings. Unit 1 shows the
	            // stored km/h value. Any other unit converts it, so 100 becomes 62. A null max
	            // speed shows the matching not-set string.
	            getBinding().tvMaxSpeed.text = if (settings.speedUnits == 1) {
		            if (measurementResultModel.maxSpeedKmh == null) getString(R2.string.max_speed_kmh_not_set) else getString(R2.string.max_speed_kmh_placeholder, measurementResultModel.maxSpeedKmh)
	            } else {
		            if (measurementResultModel.maxSpeedKmh == null) getString(R2.string.max_speed_mph_not_set) else getString(R2.string.max_speed_mph_placeholder, (measurementResultModel.maxSpeedKmh!! * 0.6213712f).roundToInt())
	            }

                // These are declared without values, so each branch below must assign all three.
                val toolbarTextColor: Int
                val primaryTextColor: Int
                val iconTintColor: Int

                // Compact rows get their own header, print icon and palette, and they drop the
                // spacerTwo and spacerLeft click listeners. The code after this sets the
                // non-compact listeners.
                if (item.compact) {
                    getBinding().headerLayout.background = ResourcesCompat.getDrawable(this, R2.color.background_04_01, null)
                    getBinding().printIcon.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R2.drawable.ic_print_dark))

                    toolbarTextColor = ResourcesCompat.getColor(this, R2.color.black_01, null)
                    setTextColors(toolbarTextColor, getBinding().tvDate, getBinding().tvTimestamp)

                    primaryTextColor = ResourcesCompat.getColor(this, R2.color.gray_01, null)
                    setTextColors(primaryTextColor, getBinding().tvMeasurementName, getBinding().tvPower, getBinding().tvTorque)

                    iconTintColor = toolbarTextColor
                    applyTint(getBinding().ivTemperature, getBinding().tvTemperature, iconTintColor)
                    applyTint(getBinding().ivPressure, getBinding().tvPressure, iconTintColor)
                    applyTint(getBinding().ivMaxSpeed, getBinding().tvMaxSpeed, iconTintColor)

                    getBinding().spacerTwo.setOnClickListener(null)
                    getBinding().spacerLeft.setOnClickListener(null)

                } else {
                    getBinding().headerLayout.background = ResourcesCompat.getDrawable(this, R2.color.gray_01, null)
                    getBinding().printIcon.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R2.drawable.ic_print_white))

                    toolbarTextColor = ResourcesCompat.getColor(this, R2.color.white_02, null)
                    setTextColors(toolbarTextColor, getBinding().tvDate, getBinding().tvTimestamp)

                    primaryTextColor = ResourcesCompat.getColor(this, R2.color.white_01, null)
                    getBinding().tvMeasurementName.setTextColor(primaryTextColor)
                    setTextColors(primaryTextColor, getBinding().tvPower, getBinding().tvTorque)

                    iconTintColor = ResourcesCompat.getColor(this, R2.color.white_03, null)
                    applyTint(getBinding().ivTemperature, getBinding().tvTemperature, iconTintColor)
                    applyTint(getBinding().ivPressure, getBinding().tvPressure, iconTintColor)
                    applyTint(getBinding().ivMaxSpeed, getBinding().tvMaxSpeed, iconTintColor)
                }

                // When GearChecks.isReverseGear is true for the sync status, only the primary
                // action on spacerTwo is wired. spacerRight gets a fixed color and loses its touch
                // handling.
                if (GearChecks.isReverseGear(measurementResultModel.syncStatus)) {
                    getBinding().spacerRight.setOnTouchListener(null)
                    getBinding().spacerTwo.setOnClickListener(PrimaryClickListener(this@MeasurementViewHolder, item))
                    getBinding().spacerLeft.setOnClickListener(null)

                    getBinding().spacerRight.setBackgroundColor(ResourcesCompat.getColor(this, 2131099779, null))

                } else {
                    // spacerRight is wired when a details callback exists or the row is compact.
                    // Otherwise, all three spacers lose their listeners.
                    if (item.onDetailsClick != null || item.compact) {
                        // The handler runs onSwipe for compact rows, which must be non-null or !!
                        // throws, and onDetailsClick otherwise. It then clears spacerRight's
                        // background and its own listener, so it fires at most once per bind.
                        getBinding().spacerRight.setOnTouchListener(PressClickListener(getBinding().clMeasurementDetailsContainer) {
                            if (item.compact) {
                                item.onSwipe!!.invoke(item.measurement, item.model.result)
                            } else {
                                item.onDetailsClick?.invoke(item.model.result)
                            }
                            val view = getBinding().spacerRight
                            view.setBackgroundResource(0)
                            view.setOnTouchListener(null)
                        })

                        // Compact rows get only the spacerRight handler. Non-compact rows also get
                        // the primary action on spacerTwo and the secondary action on spacerLeft.
                        if (item.compact) {
                            getBinding().spacerRight.background = ResourcesCompat.getDrawable(this, R2.drawable.background_13_flat, null)
                            getBinding().spacerTwo.setOnClickListener(null)
                            getBinding().spacerLeft.setOnClickListener(null)
                        } else {
                            getBinding().spacerRight.background = ResourcesCompat.getDrawable(this, R2.drawable.background_13_flat_white, null)
                            getBinding().spacerTwo.setOnClickListener(PrimaryClickListener(this@MeasurementViewHolder, item))
                            getBinding().spacerLeft.setOnClickListener(SecondaryClickListener(this@MeasurementViewHolder, item))
                        }

                    } else {
                        getBinding().spacerRight.setOnTouchListener(null)
                        getBinding().spacerTwo.setOnClickListener(null)
                        getBinding().spacerLeft.setOnClickListener(null)
                    }
                }
            }
        }

        override fun unbindView(item: MeasurementItem) {
            // Listeners and translation are cleared before super.unbindView, because that call
            // nulls the binding and getBinding would then throw.
            getBinding().spacerRight.setOnTouchListener(null)
            getBinding().spacerTwo.setOnClickListener(null)
            getBinding().spacerLeft.setOnClickListener(null)
            resetTranslation()
            super.unbindView(item)
        }

        private fun resetTranslation() {
            // Slides the swiped container back to its resting position.
            getBinding().clMeasurementDetailsContainer.translationX = 0f
        }

        private fun applyTint(icon: ImageView, value: TextView, tint: Int) {
            icon.setColorFilter(tint)
            value.setTextColor(tint)
        }

        private fun setTextColors(color: Int, vararg views: TextView) {
            views.forEach { it.setTextColor(color) }
        }

        /**
         * Base for spacer click listeners, which act only while the row is swiped open.
         */
        private abstract class SwipeClickListener(
            parent: MeasurementViewHolder,
            private val item: MeasurementItem
        ) : View.OnClickListener {

            /**
             * The holder is held weakly, so once it has been collected, clicks do nothing.
             */
            private val parentRef = WeakReference(parent)

            abstract fun dispatchAction(item: MeasurementItem)

            override fun onClick(view: View) {
                val parent = parentRef.get()
                // This acts only when the container has moved more than one pixel either way. For
                // example, translationX -120 dispatches and 0.5 is ignored. The translation is
                // reset after dispatch even if the callback is null.
                if (parent != null && Math.abs(parent.getBinding().clMeasurementDetailsContainer.translationX) > 1f) {
                    dispatchAction(item)
                    parent.resetTranslation()
                }
            }
        }

        private class PrimaryClickListener(parent: MeasurementViewHolder, item: MeasurementItem) : SwipeClickListener(parent, item) {
            override fun dispatchAction(item: MeasurementItem) {
                // A null onPrimaryClick makes this a no-op.
                item.onPrimaryClick?.invoke(item.model.result)
            }
        }

        private class SecondaryClickListener(parent: MeasurementViewHolder, item: MeasurementItem) : SwipeClickListener(parent, item) {
            override fun dispatchAction(item: MeasurementItem) {
                // A null onSecondaryClick makes this a no-op.
                item.onSecondaryClick?.invoke(item.model.result)
            }
        }
    }
}

/*
 * Shows one saved measurement of a car as a swipeable list row that is always expanded, and
 * reports a tap on its delete control to its owner. The item keeps the car, measurement and
 * ordinal bundle together with the delete callback. Its view holder reads them in bindView, picks
 * engine or wheel figures by the settings' power type, and formats power and torque in the chosen
 * units. It then wires the row's touch and click listeners, which unbindView removes again so a
 * recycled row never calls back with a previous item.
 */
package pl.zalroto.dynoroad.analysis

import android.content.res.Resources
import android.view.View
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.utils.ConsumeTouchListener
import pl.zalroto.dynoroad.utils.TimestampFormatter
import pl.zalroto.dynoroad.view.BaseMeasurementResultItem
import pl.zalroto.dynoroad.view.BaseViewHolder
import unnamed.CarModel
import unnamed.DetailsLayoutBinding
import com.mikepenz.fastadapter.IIdentifyable as IdentifiableItem
import unnamed.CurvePainterViewModel
import unnamed.MeasurementResultModel
import com.mikepenz.fastadapter.swipe.IDrawerSwipeableViewHolder as SwipeableViewHolder
import unnamed.TypedItem
import unnamed.resolveId
import kotlin.math.roundToInt

internal class MeasurementDetailsItem(
    private val mModel: CurvePainterViewModel.CarCurvePriority,
    private val mOnDeleteClickedListener: (itemModel: CarModel?, measurementResultModel: MeasurementResultModel) -> Unit
) : BaseMeasurementResultItem<MeasurementDetailsItem.MeasurementViewHolder>(), IdentifiableItem, TypedItem {

    override val expanded = true
    /**
     * The stable id is built from the car id, the measurement result's string form and the
     * ordinal, hashed to an Int and widened to Long. With no car model the first part becomes the
     * text "null", so the result and the ordinal still take part in the id.
     */
    override var identifier = (mModel.carModel?.resolveId().toString() + "_" +
            mModel.measurementResultWithSettings.result + "_" +
            mModel.ordinalNumber).hashCode().toLong()
    override val swipeable = true
    override val layoutRes = R.layout.details_layout
    override val type = R.id.layout_item

    override fun getViewHolder(v: View) = MeasurementViewHolder(v)

    /**
     * The power, in hp, is shown in the selected units and rounded to the nearest whole number, so 152.5 hp is shown as 153.
     */
    private fun formatPowerAtRpm(resources: Resources, powerUnits: Int, maxOutputPowerHp: Float, engineRpm: Int): String =
        formatPowerAtRpm2(resources, powerUnits, maxOutputPowerHp, engineRpm)

    /**
     * The topBar is the part a swipe moves; all texts and listeners are set in bindView from
     * whichever item the holder is given.
     */
    internal class MeasurementViewHolder(itemView: View) : BaseViewHolder<DetailsLayoutBinding, MeasurementDetailsItem>(itemView), SwipeableViewHolder {

        override val swipeableView: View
            get() = binding.topBar

        override fun createBinding() = findBindMethodResult(DetailsLayoutBinding::class)

        override fun bindView(item: MeasurementDetailsItem, payloads: List<Any>) {
            super.bindView(item, payloads)

            val resources = itemView.resources
            val carModel = item.mModel.carModel
            val carMeasurement = item.mModel.measurementResultWithSettings
            val measurementModel = carMeasurement.result
            val measurementSettings = carMeasurement.resultSettings
            // Falls back to a string resource when there is no car model or the model has no name.
            binding.titleText.text = carModel?.name ?: resources.getString(R.string.timestamp_unknown)
            binding.captionText.text = TimestampFormatter.formatTimestamp(measurementModel.updatedTimestampS)
            binding.subtitleText.text = TimestampFormatter.formatTimestampLocalized(measurementModel.updatedTimestampS, resources)
            binding.footerText.text = resources.getString(R.string.measurement_ordinal_text, item.mModel.ordinalNumber)
            binding.bodyText.text = measurementModel.name
            // powerType 0 selects the engine figures and any other value selects the wheel
            // figures; the rpm on the next line follows the same choice, so the pair describes one
            // peak.
            val maxOutputPowerHp = if (measurementSettings.powerType == 0) measurementModel.maxOutputPowerHp else measurementModel.wheelMaxOutputPowerHp
            val engineRpmAtPower = if (measurementSettings.powerType == 0) measurementModel.engineRpmAtMaxOutputPower else measurementModel.engineRpmAtWheelMaxOutputPower
            // enginePowerUnits must be set, because the !! throws a NullPointerException when the
            // settings carry none.
            binding.sideText.text = item.formatPowerAtRpm(resources, measurementSettings.enginePowerUnits!!, maxOutputPowerHp, engineRpmAtPower)
            val maxOutputTorqueNm = if (measurementSettings.powerType == 0) measurementModel.maxOutputTorqueNm else measurementModel.wheelMaxOutputTorqueNm
            val engineRpmAtTorque = if (measurementSettings.powerType == 0) measurementModel.engineRpmAtMaxOutputTorque else measurementModel.engineRpmAtWheelMaxOutputTorque
            // A non-zero torqueUnits converts to pound-feet before rounding, e.g. 200 Nm ×
            // 0.7374632 = 147.49, shown as 147; zero keeps newton-metres, so 200.6 Nm shows as
            // 201.
            binding.badgeText.text = if (measurementSettings.torqueUnits != 0) {
                // newton-metres to pound-feet
                resources.getString(2131952299, (maxOutputTorqueNm * 0.7374632f).roundToInt(), engineRpmAtTorque)
            } else {
                resources.getString(2131952301, maxOutputTorqueNm.roundToInt(), engineRpmAtTorque)
            }
            // dividerThree gets a ConsumeTouchListener and dividerOne the delete handler; both are
            // set again on every bind because the holder may be reused for another item.
            binding.dividerThree.setOnTouchListener(ConsumeTouchListener())
            binding.dividerOne.setOnClickListener(DeleteClickListener(item))
        }

        override fun unbindView(item: MeasurementDetailsItem) {
            // Cleared before the base unbind, so a recycled holder keeps no listener that still
            // refers to this item.
            binding.dividerThree.setOnTouchListener(null)
            binding.dividerOne.setOnClickListener(null)
            super.unbindView(item)
        }

        // Holds the item, not the holder; on click it passes the item's car model, which may be
        // null, and its measurement result to the callback given to the item's constructor.
        private class DeleteClickListener(
            private val mItem: MeasurementDetailsItem
        ) : View.OnClickListener {

            override fun onClick(v: View) {
                mItem.mOnDeleteClickedListener.invoke(mItem.mModel.carModel, mItem.mModel.measurementResultWithSettings.result)
            }
        }
    }
}

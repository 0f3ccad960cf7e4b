/*
 * Renders one performance run as a list row in two modes chosen by the compact flag. The item
 * bundles the run with its settings, a factory that turns it into display data, a string resolver
 * and up to three callbacks. The holder's bindView fills timestamps, duration, distance, slope and
 * speed from that data. In full mode the row can be swiped, dividerFour runs the secondary action
 * and a click on dividerTwo while swiped open runs the primary action. In compact mode the row is
 * not swipeable, dividerFour runs the tertiary action and a nested list of SummaryItem rows shows
 * the run's entries.
 */
package pl.zalroto.dynoroad.analysis

import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.utils.TimestampFormatter
import pl.zalroto.dynoroad.utils.formatDelta
import pl.zalroto.dynoroad.view.BaseViewHolder
import pl.zalroto.dynoroad.view.PressClickListener
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.roundToInt
import com.mikepenz.fastadapter.items.AbstractItem
import unnamed.GearChecks
import com.mikepenz.fastadapter.IIdentifyable as IdentifiableItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter as ItemAdapter
import unnamed.PerformanceItemBinding as MainScreenBinding
import unnamed.PerformanceListViewModel as PerformanceHighlightViewModel
import unnamed.PerformanceItemFactory
import unnamed.PerformanceResultModel
import unnamed.StringResolverProvider
import com.mikepenz.fastadapter.swipe.IDrawerSwipeableViewHolder as SwipeableViewHolder
import unnamed.TypedItem
import unnamed.VisibilityAware
import androidx.appcompat.content.res.AppCompatResources
import unnamed.resolveIndex
import unnamed.toSlopeData

internal class PerformanceItem(
    private val mPerformanceModelTranslator: PerformanceItemFactory,
    private val mPerformanceModelWithSettings: PerformanceHighlightViewModel.PerformanceResultWithSettings,
    private val mStringIdentifierToTextProvider: StringResolverProvider,
    private val compact: Boolean,
    private val primaryAction: ((performanceResultModel: PerformanceResultModel) -> Unit)?,
    private val secondaryAction: ((performanceResultModel: PerformanceResultModel) -> Unit)?,
    private val tertiaryAction: ((performanceResultModel: PerformanceResultModel) -> Unit)?
) : AbstractItem<PerformanceItem.PerformanceViewHolder>(), IdentifiableItem, TypedItem, VisibilityAware {

    /**
     * The id combines the run's index, its syncStatus and the compact flag, so the same run gets a
     * new id when its sync state changes or when it is shown in the other mode.
     */
    override var identifier = (resolveIndex(mPerformanceModelWithSettings.resultModel).toString() + "_" + mPerformanceModelWithSettings.resultModel.syncStatus +
            "_$compact").hashCode().toLong()
    override val expanded = false
    override val swipeable = !compact
    override val layoutRes = R.layout.performance_item
    override val type = R.id.layout_item

    override fun getViewHolder(v: View) = PerformanceViewHolder(v)

    /**
     * Compact rows are always visible; full rows are visible only when syncStatus is 1 and are
     * otherwise INVISIBLE, which keeps their space in the layout.
     */
    override val visibility: Int
        get() = if (compact || mPerformanceModelWithSettings.resultModel.syncStatus == 1) View.VISIBLE else View.INVISIBLE

    internal class PerformanceViewHolder(itemView: View) : BaseViewHolder<MainScreenBinding, PerformanceItem>(itemView), SwipeableViewHolder {

        override val swipeableView: View
            get() = binding.clMainContainer

        override fun createBinding() = findBindMethodResult(MainScreenBinding::class)

        override fun bindView(item: PerformanceItem, payloads: List<Any>) {
            super.bindView(item, payloads)

            val resources = itemView.resources
            val model = item.mPerformanceModelWithSettings
            val measurementSettings = model.measurementSettings
            val performanceResult = model.resultModel
            // avatarImage is removed from the layout when GearChecks.isSecondGear reports true for
            // the run's syncStatus.
            binding.avatarImage.visibility = if (GearChecks.isSecondGear(performanceResult.syncStatus)) View.GONE else View.VISIBLE
            binding.statusText.text = TimestampFormatter.formatTimestamp(performanceResult.createdTimestampS)
            binding.titleText.text = TimestampFormatter.formatTimestampLocalized(performanceResult.createdTimestampS, itemView.resources)
            // The factory result must not be null, because the !! throws otherwise; the announce
            // callback receives the text shown in countText.
            val translation = item.mPerformanceModelTranslator.create(performanceResult)!!
            translation.announce { target ->
                binding.countText.text = target
            }
            val duration = translation.duration
            // The duration carries a string identifier that the resolver turns into a format
            // pattern, which is then filled with the total time in seconds.
            binding.subtitleText.text = String.format(item.mStringIdentifierToTextProvider.createStringResolver()(duration.formatIdentifier), duration.argumentTotalTimeS)
            binding.cardSummary.totalDistanceText.text = resources.getString(R.string.measurement_distance_text, performanceResult.totalDistanceM)
            // The slope row shows only when the run yields slope data with a percentage;
            // formatDelta supplies both the text and the icon resource for it.
            val slope = performanceResult.toSlopeData()?.percentage
            if (slope != null) {
                binding.cardSummary.slopeContainer.visibility = View.VISIBLE
                val (text, icon) = formatDelta(resources, slope)
                binding.cardSummary.slopeText.text = text
                binding.cardSummary.slopeIcon.setImageDrawable(AppCompatResources.getDrawable(itemView.context, icon))
            } else {
                binding.cardSummary.slopeContainer.visibility = View.GONE
            }
            // Without a primary value the whole card summary is hidden, which also hides the
            // distance and slope set above.
            val primaryValue = translation.primaryValue
            if (primaryValue != null) {
                binding.cardSummary.root.visibility = View.VISIBLE
                binding.cardSummary.speedIcon.visibility = View.VISIBLE
                // speedUnits 1 shows the value as km/h; any other value converts it to mph and
                // rounds, e.g. 100 × 0.6213712 = 62.14, shown as 62.
                binding.cardSummary.speedText.text = if (measurementSettings.speedUnits == 1) {
                    resources.getString(R.string.units_speed_kph_f, primaryValue)
                } else {
                    // km/h to mph
                    resources.getString(R.string.units_speed_mph_f, (primaryValue * 0.6213712f).roundToInt())
                }
            } else {
                binding.cardSummary.root.visibility = View.GONE
                binding.cardSummary.speedIcon.visibility = View.GONE
            }
            val textColorResId = if (item.compact) R.color.primary_light else R.color.secondary_light
            val textColor = ResourcesCompat.getColor(resources, textColorResId, null)
            binding.countText.setTextColor(textColor)
            binding.subtitleText.setTextColor(textColor)
            // A full row with no secondary action gets no dividerFour or dividerTwo handlers;
            // compact rows always get them, whatever secondaryAction holds.
            if (item.secondaryAction == null && !item.compact) {
                binding.dividerFour.setOnTouchListener(null)
                binding.dividerTwo.setOnClickListener(null)
            } else {
                // The press handler runs tertiaryAction in compact mode, which must then be
                // non-null, and secondaryAction otherwise. It then clears dividerFour's background
                // and listener, so each bind allows a single press.
                binding.dividerFour.setOnTouchListener(PressClickListener(binding.clPerformanceHighlightsContainer) {
                    if (item.compact) {
                        item.tertiaryAction!!.invoke(item.mPerformanceModelWithSettings.resultModel)
                    } else {
                        item.secondaryAction?.invoke(item.mPerformanceModelWithSettings.resultModel)
                    }
                    binding.dividerFour.setBackgroundResource(0)
                    binding.dividerFour.setOnTouchListener(null)
                })
                if (item.compact) {
                    // Compact rows use the theme's selectableItemBackground as press feedback on
                    // dividerFour.
                    val outValue = TypedValue()
                    itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                    binding.dividerFour.setBackgroundResource(outValue.resourceId)
                    val summary = translation.entries
                    // An empty entry list hides the panel. Otherwise a fresh adapter with stable
                    // ids off is attached on each bind, and each entry's second element becomes
                    // the SummaryItem value and its first the unit; either may be null.
                    if (summary.isEmpty()) {
                        binding.panelLayout.visibility = View.GONE
                    } else {
                        binding.panelLayout.visibility = View.VISIBLE
                        val adapter: ItemAdapter<SummaryItem> = ItemAdapter()
                        adapter.setHasStableIds(false)
                        binding.recyclerList.adapter = adapter
                        adapter.set(summary.map { SummaryItem(it?.second, item.mStringIdentifierToTextProvider, it?.first) })
                    }
                    // Compact rows are not swipeable, so dividerTwo gets no click handler.
                    binding.dividerTwo.setOnClickListener(null)
                } else {
                    // Full rows use the divider drawable and let dividerTwo run the primary action
                    // through SwipeClickListener, while the summary panel stays hidden.
                    binding.dividerFour.background = ResourcesCompat.getDrawable(resources, R.drawable.divider, null)
                    binding.dividerTwo.setOnClickListener(SwipeClickListener(this, item))
                    binding.panelLayout.visibility = View.GONE
                }
            }
        }

        override fun unbindView(item: PerformanceItem) {
            // Only the dividerFour touch listener is removed here; bindView sets dividerTwo's
            // click handler in every branch on the next bind.
            binding.dividerFour.setOnTouchListener(null)
            super.unbindView(item)
        }

        /**
         * Moves the swiped container back to its resting position.
         */
        private fun resetSwipeTranslation() {
            binding.clMainContainer.translationX = 0f
        }

        companion object

        private class SwipeClickListener(
            parent: PerformanceViewHolder,
            private val mItem: PerformanceItem
        ) : View.OnClickListener {

            /**
             * The weak reference keeps a listener left on a view from holding the holder in
             * memory; once the holder is collected, clicks do nothing.
             */
            private val parentRef: WeakReference<PerformanceViewHolder> = WeakReference(parent)

            override fun onClick(v: View) {
                parentRef.get()?.let { parent ->
                    if (1f < abs(parent.binding.clMainContainer.translationX)) {
                        mItem.primaryAction?.invoke(mItem.mPerformanceModelWithSettings.resultModel)
                        parent.resetSwipeTranslation()
                    }
                }
            }
        }
    }
}

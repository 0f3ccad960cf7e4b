/*
 * Shows one summary entry of a performance run as an icon, a unit text and a formatted value, and
 * binds an empty row when either part is missing.
 */
package pl.zalroto.dynoroad.analysis

import android.view.View
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.view.BaseViewHolder
import com.mikepenz.fastadapter.items.AbstractItem
import unnamed.ItemHeaderBinding
import unnamed.PerformanceFeedbackBase as PerformanceTranslation
import unnamed.StringResolverProvider

internal class SummaryItem(
    private val value: PerformanceTranslation.DurationS?, private val mStringIdentifierToTextProvider: StringResolverProvider, private val unit: PerformanceTranslation.TextFormat?
) : AbstractItem<SummaryItem.SummaryViewHolder>() {

    /**
     * The id hashes the string forms of the unit and the value, so entries with an equal unit and
     * value share an id.
     */
    override var identifier = "${unit}_${value}".hashCode().toLong()
    override val layoutRes = R.layout.item_layout
    override val type = R.id.layout_item

    override fun getViewHolder(v: View) = SummaryViewHolder(v)

    internal class SummaryViewHolder(itemView: View) : BaseViewHolder<ItemHeaderBinding, SummaryItem>(itemView) {

        override fun createBinding() = findBindMethodResult(ItemHeaderBinding::class)

        override fun bindView(item: SummaryItem, payloads: List<Any>) {
            super.bindView(item, payloads)

            // Both parts are needed: the unit is formatted through the resolver, and the value's
            // format identifier is resolved into a pattern filled with its total seconds.
            // Otherwise the texts are cleared and the icon is INVISIBLE, keeping the row's size,
            // so a reused holder shows nothing left over.
            if (item.value != null && item.unit != null) {
                binding.iconImage.visibility = View.VISIBLE
                binding.secondaryText.text = item.unit.format(item.mStringIdentifierToTextProvider)
                binding.primaryText.text = String.format(item.mStringIdentifierToTextProvider.createStringResolver()(item.value.formatIdentifier), item.value.argumentTotalTimeS)
            } else {
                binding.iconImage.visibility = View.INVISIBLE
                binding.secondaryText.text = ""
                binding.primaryText.text = ""
            }
        }
    }
}

/*
 * Base for list rows that show measurement results. It gives subclasses one helper that turns a
 * power figure and its rpm into a formatted string for a numeric unit id.
 */
package pl.zalroto.dynoroad.view

import pl.zalroto.dynoroad.R as R2
import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem

abstract class BaseMeasurementResultItem<VH : RecyclerView.ViewHolder> : AbstractItem<VH>() {

    /**
     * Unit ids 0 to 3 pick the string and the factor. For example, value 100 gives 100 for id 0,
     * round(73.55) = 74 for id 1, and 101 for ids 2 and 3. Any other id throws
     * IllegalArgumentException.
     */
    internal fun formatPowerAtRpm2(resources: Resources, unitId: Int, value: Float, rpm: Int): String {
        return when (unitId) {
            0 -> resources.getString(R2.string.engine_max_output_power_hp_at_rpm_placeholder, Math.round(value), rpm)
            1 -> resources.getString(R2.string.engine_max_output_power_kw_at_rpm_placeholder, Math.round(value * 0.73549896f), rpm)
            2 -> resources.getString(R2.string.engine_max_output_power_ps_at_rpm_placeholder, Math.round(value * 1.0140f), rpm)
            3 -> resources.getString(R2.string.wheel_max_output_power_ps_at_rpm_placeholder, Math.round(value * 1.0140f), rpm)
            else -> { throw IllegalArgumentException("BaseMeasurementResultItem::formatPowerAtRpm(_,$unitId,_,_)!") }
        }
    }

}

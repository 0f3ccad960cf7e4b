package pl.zalroto.dynoroad.utils

import android.content.res.Resources
import pl.zalroto.dynoroad.R
import kotlin.math.abs

/**
 * A signed percentage (the road slope of a run) as the text and the icon the result cards show:
 * the size with one decimal ("2.5%") and an arrow up for a rise, down for a fall.
 */
fun formatDelta(resources: Resources, delta: Float): Pair<String, Int> {
    val text = resources.getString(R.string.percent_format, String.format("%.1f", abs(delta)))
    val icon = if (delta < 0f) android.R.drawable.arrow_down_float else android.R.drawable.arrow_up_float
    return Pair(text, icon)
}

/*
 * Shows a value as a level of up to four indicator views, using threshold checks from the core
 * utils. Below the minimum, all four views are hidden and the icon is tinted primary. Otherwise
 * the first view shows. If the low threshold is not exceeded, it and the icon are tinted primary.
 * If it is exceeded, they take the accent color and the second view shows. The mid and high checks
 * then reveal the third and fourth views in turn.
 */
package pl.zalroto.dynoroad.utils

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.welvevia.dynoroad.core.utils.exceedsHighThreshold
import com.welvevia.dynoroad.core.utils.exceedsLowThreshold
import com.welvevia.dynoroad.core.utils.exceedsMidThreshold
import com.welvevia.dynoroad.core.utils.isBelowMinimum
import pl.zalroto.dynoroad.R
import unnamed.ContentPanelBinding2

internal fun updateStatsViews(context: Context, statsContainer: ContentPanelBinding2, value: Float) {
    when {
        isBelowMinimum(value) -> when {
            else -> {
                statsContainer.viewOne.visibility = View.GONE
                statsContainer.viewTwo.visibility = View.GONE
                statsContainer.viewThree.visibility = View.GONE
                statsContainer.viewFour.visibility = View.GONE
                statsContainer.imageOne.setColorFilter(ContextCompat.getColor(context, R.color.primary))
            }
        }
        else -> when {
            else -> {
                statsContainer.viewOne.visibility = View.VISIBLE
                // Every branch below sets views two to four, so no stale visibility survives from
                // an earlier call.
                when {
                    exceedsLowThreshold(value) -> {
                        // The accent color goes on both the first bar and the icon once the low
                        // threshold is exceeded; the deeper levels only change visibility.
                        val red = ContextCompat.getColor(context, R.color.colorAccent)
                        statsContainer.viewOne.setBackgroundColor(red)
                        statsContainer.imageOne.setColorFilter(red)
                        statsContainer.viewTwo.visibility = View.VISIBLE
                        when {
                            // The mid check runs only after the low check passes, so a failing low
                            // check hides views two to four whatever mid or high would return.
                            exceedsMidThreshold(value) -> {
                                statsContainer.viewThree.visibility = View.VISIBLE
                                // For example, a value past low and mid but not high shows views
                                // one to three and hides view four.
                                when {
                                    exceedsHighThreshold(value) -> {
                                        statsContainer.viewFour.visibility = View.VISIBLE
                                    }
                                    else -> statsContainer.viewFour.visibility = View.GONE
                                }
                            }
                            else -> {
                                statsContainer.viewThree.visibility = View.GONE
                                statsContainer.viewFour.visibility = View.GONE
                            }
                        }
                    }
                    else -> {
                        val primary = ContextCompat.getColor(context, R.color.primary)
                        statsContainer.viewOne.setBackgroundColor(primary)
                        statsContainer.imageOne.setColorFilter(primary)
                        statsContainer.viewTwo.visibility = View.GONE
                        statsContainer.viewThree.visibility = View.GONE
                        statsContainer.viewFour.visibility = View.GONE
                    }
                }
            }
        }
    }
}

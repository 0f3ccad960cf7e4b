/*
 * Finds the id of the drawable resource whose name equals this source's name in the app's package;
 * Android returns 0 when no such drawable exists.
 */
package pl.zalroto.dynoroad.performance

import android.content.Context
import unnamed.Announceable as TrackSegmentSource

fun TrackSegmentSource.getDrawableResId(context: Context): Int {
    return context.resources.getIdentifier(
        this.name, "drawable", context.packageName
    )
}

/*
 * Describes an announceable, parcelable item: name, target speed and values, lookups of distances
 * and speed ranges for an optional target speed, and two callback-driven walks over its parts.
 */
package unnamed

import android.os.Parcelable

interface Announceable : Parcelable {
    val name: String
    val targetSpeed: Float
    val values: List<Float>
    fun getDistancesFor(targetSpeed: Float?): List<Float>?
    fun getRangesFor(targetSpeed: Float?): List<SpeedRange>
    fun forEachFormatted(
        name: (String) -> Unit,
        target: (Float) -> Unit,
        list: (Int) -> Unit,
        range: (Int, Int) -> Unit,
    )

    fun forEachRanged(
        name: (String) -> Unit,
        target: (Float) -> Unit,
        list: (Int) -> Unit,
        range: (Int, Int) -> Unit,
    )

    class SpeedRange(val start: Float, val stop: Float)
}

/*
 * Compares an RMS acceleration value with fixed cutoffs. Low, mid and high are about 3.208, 3.562
 * and 3.916 (scale × 1.77 + 2.5, inclusive), and the minimum check is strictly below 2.854.
 */
package com.welvevia.dynoroad.core.utils

fun exceedsLowThreshold(accelRms: Float): Boolean = exceedsScaledThreshold(accelRms, 0.4f)

fun exceedsMidThreshold(accelRms: Float): Boolean = exceedsScaledThreshold(accelRms, 0.6f)

fun exceedsHighThreshold(accelRms: Float): Boolean = exceedsScaledThreshold(accelRms, 0.8f)

fun isBelowMinimum(accelRms: Float): Boolean = accelRms < 2.854f

private fun exceedsScaledThreshold(accelRms: Float, scale: Float): Boolean {
    return accelRms >= scale * 1.77f + 2.5f
}

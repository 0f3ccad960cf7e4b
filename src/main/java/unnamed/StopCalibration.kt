/*
 * Carries a single gear ratio value as an immutable value object.
 */
package unnamed

data class StopCalibration(val gearRatio: Float)

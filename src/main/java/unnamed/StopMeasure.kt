/*
 * Wraps a private return code that only this module can construct.
 */
package unnamed

data class StopMeasure internal constructor(private val retCode: Int)

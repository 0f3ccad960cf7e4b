/*
 * Drops the trigger Unit and passes the sampled values through unchanged.
 */
package unnamed

object ValuesToList {
    fun toList(unit: Unit, values: List<Any>): List<Any> = values
}

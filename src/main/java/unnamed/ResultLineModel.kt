/*
 * Element type of the power and torque lists, which adapters store as text.
 */
package unnamed

data class ResultLineModel(
    val color: Int,
    val size: Int,
    val type: Int
)

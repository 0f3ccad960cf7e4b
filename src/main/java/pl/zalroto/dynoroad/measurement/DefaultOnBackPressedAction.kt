/*
 * Exposes the fragment's isBackPressConsumed result as a no-argument Boolean function.
 */
package pl.zalroto.dynoroad.measurement

internal class DefaultOnBackPressedAction(
    private val fragment: SaveVehicleDataFragment,
) : () -> Boolean {
    override fun invoke(): Boolean = fragment.isBackPressConsumed()
}

/*
 * Returns the fragment's onBackPressed result as a no-argument Boolean function.
 */
package pl.zalroto.dynoroad.measurement

internal class TryShowLossWarningDelegate(
    private val fragment: SaveVehicleDataFragment,
) : () -> Boolean {
    override fun invoke(): Boolean = fragment.onBackPressed()
}

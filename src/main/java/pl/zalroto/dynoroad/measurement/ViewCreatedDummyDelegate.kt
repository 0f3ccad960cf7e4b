/*
 * Calls the fragment's noOp when invoked, just as ViewCreatedDummyAction does.
 */
package pl.zalroto.dynoroad.measurement

internal class ViewCreatedDummyDelegate(
    private val fragment: SaveVehicleDataFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.noOp()
    }
}

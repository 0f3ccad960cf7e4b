/*
 * Adapts a no-argument callback so that each call runs the fragment's deactivateQuarterMileButton.
 */
package pl.zalroto.dynoroad.performance

internal class PerformanceFragmentQuarterMileDeactivateFunction(
    private val fragment: PerformanceFragment,
) : () -> Unit {
    fun deactivateQuarterMileButton2() {
        fragment.deactivateQuarterMileButton()
    }

    override fun invoke() {
        deactivateQuarterMileButton2()
    }
}

/*
 * Adapts a (String) -> Unit callback so that each call forwards its text unchanged to the
 * fragment's custom-speed idle handler.
 */
package pl.zalroto.dynoroad.performance

internal class PerformanceFragmentCustomSpeedIdleDelegate(
    private val fragment: PerformanceFragment,
) : (String) -> Unit {
    fun onCustomSpeedChangedIdle(value: String) {
        fragment.onCustomSpeedChangedIdleDelegate(value)
    }

    override fun invoke(value: String) {
        onCustomSpeedChangedIdle(value)
    }
}

/*
 * Adapts a (String) -> Unit callback so that each call forwards its text unchanged to the
 * fragment's custom-distance idle handler.
 */
package pl.zalroto.dynoroad.performance

internal class PerformanceFragmentCustomDistanceIdleDelegate(
    private val fragment: PerformanceFragment,
) : (String) -> Unit {
    fun onCustomDistanceChangedIdle(value: String) {
        fragment.onCustomDistanceChangedIdleDelegate(value)
    }

    override fun invoke(value: String) {
        onCustomDistanceChangedIdle(value)
    }
}

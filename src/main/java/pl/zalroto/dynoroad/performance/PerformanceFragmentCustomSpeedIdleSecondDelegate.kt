/*
 * Adapts a (String) -> Unit callback that forwards its text to onCustomSpeedChangedIdleDelegate,
 * the same fragment handler used by the other custom-speed idle adapter.
 */
package pl.zalroto.dynoroad.performance

internal class PerformanceFragmentCustomSpeedIdleSecondDelegate(
    private val fragment: PerformanceFragment,
) : (String) -> Unit {
    fun onCustomSpeedChangedIdleSecond(value: String) {
        fragment.onCustomSpeedChangedIdleDelegate(value)
    }

    override fun invoke(value: String) {
        onCustomSpeedChangedIdleSecond(value)
    }
}

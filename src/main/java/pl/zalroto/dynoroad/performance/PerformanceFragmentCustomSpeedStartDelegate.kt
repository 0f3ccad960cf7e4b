/*
 * Adapts a (String) -> Unit callback so that each call forwards its text unchanged to the
 * fragment's custom speed start handler.
 */
package pl.zalroto.dynoroad.performance

internal class PerformanceFragmentCustomSpeedStartDelegate(
    private val fragment: PerformanceFragment,
) : (String) -> Unit {
    fun onCustomSpeedStartChanged(value: String) {
        fragment.onCustomSpeedStartChangedActiveDelegate(value)
    }

    override fun invoke(value: String) {
        onCustomSpeedStartChanged(value)
    }
}

/*
 * Adapts a (String) -> Unit callback so that each call forwards its text unchanged to the
 * fragment's custom speed stop handler.
 */
package pl.zalroto.dynoroad.performance

internal class PerformanceFragmentCustomSpeedStopDelegate(
    private val fragment: PerformanceFragment,
) : (String) -> Unit {
    fun onCustomSpeedStopChanged(value: String) {
        fragment.onCustomSpeedStopChangedActiveDelegate(value)
    }

    override fun invoke(value: String) {
        onCustomSpeedStopChanged(value)
    }
}

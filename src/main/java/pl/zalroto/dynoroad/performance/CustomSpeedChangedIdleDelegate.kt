/*
 * Function object that forwards each string it receives, unchanged, to the fragment's
 * onCustomSpeedChangedIdleDelegate.
 */
package pl.zalroto.dynoroad.performance

class CustomSpeedChangedIdleDelegate(private val fragment: PerformanceFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment::onCustomSpeedChangedIdleDelegate.invoke(value)
    }
}

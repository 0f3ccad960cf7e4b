/*
 * Function object that passes every received string straight to the fragment's
 * onCustomSpeedChangedIdleDelegate, unchanged.
 */
package pl.zalroto.dynoroad.performance

class CustomSpeedChangedIdleDelegateAlt(private val fragment: PerformanceFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment::onCustomSpeedChangedIdleDelegate.invoke(value)
    }
}

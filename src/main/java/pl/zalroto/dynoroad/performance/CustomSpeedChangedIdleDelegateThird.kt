/*
 * Function object that hands each received string, unchanged, to the fragment's
 * onCustomSpeedChangedIdleDelegate method.
 */
package pl.zalroto.dynoroad.performance

class CustomSpeedChangedIdleDelegateThird(private val fragment: PerformanceFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment::onCustomSpeedChangedIdleDelegate.invoke(value)
    }
}

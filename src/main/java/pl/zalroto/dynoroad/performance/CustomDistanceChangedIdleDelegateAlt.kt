/*
 * Function object that passes every received string straight to the fragment's
 * onCustomDistanceChangedIdleDelegate, unchanged.
 */
package pl.zalroto.dynoroad.performance

class CustomDistanceChangedIdleDelegateAlt(private val fragment: PerformanceFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment::onCustomDistanceChangedIdleDelegate.invoke(value)
    }
}

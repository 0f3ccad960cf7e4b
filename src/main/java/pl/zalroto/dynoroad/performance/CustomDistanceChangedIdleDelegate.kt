/*
 * Function object that forwards each string it receives, unchanged, to the fragment's
 * onCustomDistanceChangedIdleDelegate.
 */
package pl.zalroto.dynoroad.performance

class CustomDistanceChangedIdleDelegate(private val fragment: PerformanceFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment::onCustomDistanceChangedIdleDelegate.invoke(value)
    }
}

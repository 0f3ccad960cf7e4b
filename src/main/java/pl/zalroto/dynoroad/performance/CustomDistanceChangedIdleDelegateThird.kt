/*
 * Function object forwarding each incoming string, unchanged, to the fragment's
 * onCustomDistanceChangedIdleDelegate method.
 */
package pl.zalroto.dynoroad.performance

class CustomDistanceChangedIdleDelegateThird(private val fragment: PerformanceFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment::onCustomDistanceChangedIdleDelegate.invoke(value)
    }
}

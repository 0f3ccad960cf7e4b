/*
 * No-argument action that calls the fragment's deactivateCustomDistanceButton each time it runs.
 */
package pl.zalroto.dynoroad.performance

class DeactivateCustomDistanceAction(private val fragment: PerformanceFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.deactivateCustomDistanceButton()
    }
}

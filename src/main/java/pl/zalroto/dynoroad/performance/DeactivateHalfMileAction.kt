/*
 * No-argument action that calls the fragment's deactivateHalfMileButton each time it runs.
 */
package pl.zalroto.dynoroad.performance

class DeactivateHalfMileAction(private val fragment: PerformanceFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.deactivateHalfMileButton()
    }
}

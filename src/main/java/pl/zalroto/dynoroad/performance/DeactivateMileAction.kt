/*
 * No-argument action that calls the fragment's deactivateMileButton each time it is invoked.
 */
package pl.zalroto.dynoroad.performance

class DeactivateMileAction(private val fragment: PerformanceFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.deactivateMileButton()
    }
}

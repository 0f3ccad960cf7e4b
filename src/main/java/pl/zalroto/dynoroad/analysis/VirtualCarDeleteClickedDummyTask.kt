/*
 * Calls the fragment's onNoMeasurements each time this no-argument callback runs.
 */
package pl.zalroto.dynoroad.analysis

class VirtualCarDeleteClickedDummyTask(private val fragment: AnalysisFragment) : () -> Unit {

    override fun invoke() {
        fragment.onNoMeasurements()
    }
}

/*
 * Calls the fragment's bindDownOption each time this no-argument callback runs.
 */
package pl.zalroto.dynoroad.analysis

class DeactivateSearchOptionDownButtonTask(
    private val fragment: AnalysisFragment
) : () -> Unit {

    override fun invoke() {
        fragment.bindDownOption()
    }
}

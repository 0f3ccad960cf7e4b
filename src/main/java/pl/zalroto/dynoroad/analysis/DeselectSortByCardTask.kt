/*
 * Calls the fragment's unselectSortBy each time this no-argument callback runs.
 */
package pl.zalroto.dynoroad.analysis

class DeselectSortByCardTask(private val fragment: AnalysisFragment) : () -> Unit {

    override fun invoke() {
        fragment.unselectSortBy()
    }
}

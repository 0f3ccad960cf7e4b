/*
 * A no-argument callback that calls the fragment's unselectSortBy on each invocation.
 */
package pl.zalroto.dynoroad.analysis

class DeselectSortByCardRef(
    private val fragment: AnalysisFragment
) : (() -> Unit) {
    override fun invoke() {
        fragment.unselectSortBy()
    }
}

/*
 * A no-argument callback that calls the fragment's selectSortBy on each invocation.
 */
package pl.zalroto.dynoroad.analysis

class SelectSortByCardAction(
    private val fragment: AnalysisFragment
) : (() -> Unit) {
    override fun invoke() {
        fragment.selectSortBy()
    }
}

/*
 * Each invocation asks the view model to sort by name descending; the callback itself takes no
 * input.
 */
package pl.zalroto.dynoroad.analysis

import unnamed.CarSelectionWrapper as AnalysisViewModel

internal class SearchOptionZaChangedFunction(private val viewModel: AnalysisViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.sortByNameDescending()
    }
}

/*
 * Calls the fragment's invokeContinueAction each time this no-argument callback runs.
 */
package pl.zalroto.dynoroad.analysis

class VirtualCarClickedAction(private val fragment: AnalysisFragment) : () -> Unit {

    override fun invoke() {
        fragment.invokeContinueAction()
    }
}

/*
 * A no-argument callback that calls the fragment's bindUpOption on each invocation.
 */
package pl.zalroto.dynoroad.analysis

class DeactivateUpButtonAction(
    private val fragment: AnalysisFragment
) : (() -> Unit) {
    override fun invoke() {
        fragment.bindUpOption()
    }
}

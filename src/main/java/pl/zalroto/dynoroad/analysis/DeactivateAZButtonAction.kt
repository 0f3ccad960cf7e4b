/*
 * A no-argument callback that calls the fragment's bindAzOption on each invocation.
 */
package pl.zalroto.dynoroad.analysis

class DeactivateAZButtonAction(
    private val fragment: AnalysisFragment
) : (() -> Unit) {
    override fun invoke() {
        fragment.bindAzOption()
    }
}

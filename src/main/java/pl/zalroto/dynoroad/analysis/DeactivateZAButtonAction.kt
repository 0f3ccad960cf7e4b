/*
 * A no-argument callback that calls the fragment's bindZaOption on each invocation.
 */
package pl.zalroto.dynoroad.analysis

class DeactivateZAButtonAction(
    private val fragment: AnalysisFragment
) : (() -> Unit) {
    override fun invoke() {
        fragment.bindZaOption()
    }
}

/*
 * Shows the stored message as a short toast; requireContext throws if the fragment is detached
 * when invoked.
 */
package pl.zalroto.dynoroad.analysis

import android.widget.Toast

class ShowMessageToastAction(
    private val fragment: AnalysisFragment,
    private val message: String
) : () -> Unit {

    override fun invoke() {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}

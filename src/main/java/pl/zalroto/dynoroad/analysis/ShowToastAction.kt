/*
 * Shows the measurement_disabled string as a short toast; requireContext throws if the fragment is
 * detached when invoked.
 */
package pl.zalroto.dynoroad.analysis

import android.widget.Toast
import pl.zalroto.dynoroad.R

class ShowToastAction(private val fragment: AnalysisFragment) : () -> Unit {

    override fun invoke() {
        Toast.makeText(fragment.requireContext(), R.string.measurement_disabled, Toast.LENGTH_SHORT).show()
    }
}

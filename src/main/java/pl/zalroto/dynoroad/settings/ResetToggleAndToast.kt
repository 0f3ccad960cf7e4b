/*
 * Flips the report's stat toggle, if it is bound, then shows a long antivibrate_off toast.
 */
package pl.zalroto.dynoroad.settings

import android.widget.Toast
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import pl.zalroto.dynoroad.R

internal class ResetToggleAndToast(private val fragment: ReportFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = resetToggleAndShowToast()

    fun resetToggleAndShowToast() {
        // A null binding, statBinding or toggle skips the flip, but the toast below still shows.
        ReportFragment.getBinding(fragment)?.statBinding?.toggle?.toggle()
        Toast.makeText(fragment.requireContext(), R.string.antivibrate_off, Toast.LENGTH_LONG).show()
    }
}

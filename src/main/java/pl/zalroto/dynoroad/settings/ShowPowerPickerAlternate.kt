/*
 * Binds a LineCurveColorPickerDialogLauncher receiver to showPower, the same target as
 * ShowPowerPicker. Callers pass a FragmentManager and two Int values.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.settings

import androidx.fragment.app.FragmentManager
import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.LineCurveColorPickerDialogLauncher

internal class ShowPowerPickerAlternate(receiver: Any) : FunctionReferenceImpl(
    3,
    receiver,
    LineCurveColorPickerDialogLauncher::class.java,
    "showPower",
    "showPower(Landroidx/fragment/app/FragmentManager;II)V",
    0
), (FragmentManager, Int, Int) -> Unit {
    /**
     * Arguments are forwarded in order, and the cast throws ClassCastException if the receiver is
     * another type.
     */
    override fun invoke(p1: FragmentManager, p2: Int, p3: Int) {
        (receiver as LineCurveColorPickerDialogLauncher).showPower(p1, p2, p3)
    }
}

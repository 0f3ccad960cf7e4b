/*
 * Binds a LineCurveColorPickerDialogLauncher receiver to showPower. Callers then pass a
 * FragmentManager and two Int values, matching the descriptor, which returns void.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.settings

import androidx.fragment.app.FragmentManager
import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.LineCurveColorPickerDialogLauncher

internal class ShowPowerPicker(receiver: Any) : FunctionReferenceImpl(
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

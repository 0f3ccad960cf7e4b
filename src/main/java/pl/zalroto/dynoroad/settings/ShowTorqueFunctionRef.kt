/*
 * Binds a LineCurveColorPickerDialogLauncher's showTorque as a three-argument function taking a
 * FragmentManager and two Ints, forwarded in the same order.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.settings

import androidx.fragment.app.FragmentManager
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.LineCurveColorPickerDialogLauncher

internal class ShowTorqueFunctionRef(
    receiver: Any
) : FunctionReferenceImpl(
    3, receiver, LineCurveColorPickerDialogLauncher::class.java, "showTorque",
    "showTorque(Landroidx/fragment/app/FragmentManager;II)V", 0
), Function3<FragmentManager, Int, Int, Unit> {
    override fun invoke(p1: FragmentManager, p2: Int, p3: Int) = showTorque3(p1, p2, p3)

    /**
     * The Any receiver is cast here on every call, so a receiver of another type fails only at
     * invocation.
     */
    fun showTorque3(fragmentManager: FragmentManager, first: Int, second: Int) {
        (boundReceiver as LineCurveColorPickerDialogLauncher).showTorque(fragmentManager, first, second)
    }
}

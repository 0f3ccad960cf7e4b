/*
 * Wraps the companion's setImageViewGradientDrawableDashedStroke as a three-argument function
 * value, so a caller can apply that stroke style to a ViewFlipper, its GradientDrawable and an Int
 * color.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.settings

import android.graphics.drawable.GradientDrawable
import android.widget.ViewFlipper
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DashedStrokeBinding(
    receiver: Any
) : FunctionReferenceImpl(
    3, receiver, ReportFragment.Companion::class.java, "setImageViewGradientDrawableDashedStroke",
    "setImageViewGradientDrawableDashedStroke(Landroid/widget/ViewFlipper;Landroid/graphics/drawable/GradientDrawable;I)V",
    0
), Function3<ViewFlipper, GradientDrawable, Int, Unit> {
    override fun invoke(p1: ViewFlipper, p2: GradientDrawable, p3: Int) =
        applyDashedStroke(p1, p2, p3)

    /**
     * Arguments pass through in order; the receiver is cast on each call, so a wrong receiver type
     * fails only at invocation.
     */
    fun applyDashedStroke(view: ViewFlipper, drawable: GradientDrawable, color: Int) {
        (boundReceiver as ReportFragment.Companion).setImageViewGradientDrawableDashedStroke(view, drawable, color)
    }
}

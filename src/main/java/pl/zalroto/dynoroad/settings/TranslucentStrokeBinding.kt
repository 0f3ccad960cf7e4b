/*
 * Exposes the companion's setImageViewGradientDrawableTranslucentStroke as a three-argument
 * function value that applies the translucent stroke style to a ViewFlipper, its GradientDrawable
 * and an Int color.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.settings

import android.graphics.drawable.GradientDrawable
import android.widget.ViewFlipper
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TranslucentStrokeBinding(
    receiver: Any
) : FunctionReferenceImpl(
    3, receiver, ReportFragment.Companion::class.java, "setImageViewGradientDrawableTranslucentStroke",
    "setImageViewGradientDrawableTranslucentStroke(Landroid/widget/ViewFlipper;Landroid/graphics/drawable/GradientDrawable;I)V",
    0
), Function3<ViewFlipper, GradientDrawable, Int, Unit> {
    override fun invoke(p1: ViewFlipper, p2: GradientDrawable, p3: Int) =
        applyTranslucentStroke(p1, p2, p3)

    /**
     * The view, drawable and color keep their order; casting the Any receiver here means a
     * mismatched receiver fails only when this is invoked.
     */
    fun applyTranslucentStroke(view: ViewFlipper, drawable: GradientDrawable, color: Int) {
        (boundReceiver as ReportFragment.Companion).setImageViewGradientDrawableTranslucentStroke(view, drawable, color)
    }
}

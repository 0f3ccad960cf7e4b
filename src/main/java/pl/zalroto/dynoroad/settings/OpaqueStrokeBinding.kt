/*
 * Exposes the companion's setImageViewGradientDrawableOpaqueStroke as a three-argument function
 * value that applies the opaque stroke style to a ViewFlipper, its GradientDrawable and an Int
 * color.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.settings

import android.graphics.drawable.GradientDrawable
import android.widget.ViewFlipper
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OpaqueStrokeBinding(
    receiver: Any
) : FunctionReferenceImpl(
    3, receiver, ReportFragment.Companion::class.java, "setImageViewGradientDrawableOpaqueStroke",
    "setImageViewGradientDrawableOpaqueStroke(Landroid/widget/ViewFlipper;Landroid/graphics/drawable/GradientDrawable;I)V",
    0
), Function3<ViewFlipper, GradientDrawable, Int, Unit> {
    override fun invoke(p1: ViewFlipper, p2: GradientDrawable, p3: Int) =
        applyOpaqueStroke(p1, p2, p3)

    /**
     * The view, drawable and color keep their order; casting the Any receiver here means a
     * receiver of another type fails only when invoked.
     */
    fun applyOpaqueStroke(view: ViewFlipper, drawable: GradientDrawable, color: Int) {
        (boundReceiver as ReportFragment.Companion).setImageViewGradientDrawableOpaqueStroke(view, drawable, color)
    }
}

/*
 * Exposes the companion's setImageViewGradientDrawableSolid as a Function3 value that applies a
 * solid fill to a ViewFlipper, its GradientDrawable and an Int color.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.settings

import android.graphics.drawable.GradientDrawable
import android.widget.ViewFlipper
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SolidFillBindingB(
    receiver: Any
) : FunctionReferenceImpl(
    3, receiver, ReportFragment.Companion::class.java, "setImageViewGradientDrawableSolid",
    "setImageViewGradientDrawableSolid(Landroid/widget/ViewFlipper;Landroid/graphics/drawable/GradientDrawable;I)V",
    0
), Function3<ViewFlipper, GradientDrawable, Int, Unit> {
    override fun invoke(p1: ViewFlipper, p2: GradientDrawable, p3: Int) =
        applySolidFill(p1, p2, p3)

    /**
     * View, drawable and color are forwarded unchanged; the cast of the Any receiver here is where
     * a mismatched receiver would fail.
     */
    fun applySolidFill(view: ViewFlipper, drawable: GradientDrawable, color: Int) {
        (boundReceiver as ReportFragment.Companion).setImageViewGradientDrawableSolid(view, drawable, color)
    }
}

/*
 * A one-argument Boolean callback that passes its value unchanged to setResultsAnimated on the
 * held ReportFragment.
 */
package pl.zalroto.dynoroad.settings

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class SetParentVisibilityRef(val parent: ReportFragment) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) = applyVisibility(p1)

    fun applyVisibility(visible: Boolean) {
        parent.setResultsAnimated(visible)
    }
}

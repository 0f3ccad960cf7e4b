/*
 * Reports whether the held binding's fieldBinding root layout is visible, reading it fresh on each
 * call.
 */
package pl.zalroto.dynoroad.settings

import android.view.View
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import unnamed.DetailLayoutBinding

internal class ToggleVisibleSupplier(val binding: DetailLayoutBinding) : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke() = isToggleVisible()

    /**
     * INVISIBLE and GONE both yield false.
     */
    fun isToggleVisible() = binding.fieldBinding.rootLayout.visibility==View.VISIBLE
}

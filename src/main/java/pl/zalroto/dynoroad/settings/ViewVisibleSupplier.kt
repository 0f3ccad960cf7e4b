/*
 * Reports on each call whether the counter binding's root layout is currently visible.
 */
package pl.zalroto.dynoroad.settings

import android.view.View
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import unnamed.IncludeCounterBinding

internal class ViewVisibleSupplier(val binding: IncludeCounterBinding) : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke() = isViewVisible()

    /**
     * INVISIBLE and GONE both count as false.
     */
    fun isViewVisible() = binding.rootLayout.visibility==View.VISIBLE
}

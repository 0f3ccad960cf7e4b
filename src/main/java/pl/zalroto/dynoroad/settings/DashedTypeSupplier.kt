/*
 * Supplies the constant ReportFragment.LineType.Dashed as a no-argument function value for callers
 * expecting a Function0<LineType>.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.settings

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object DashedTypeSupplier : Lambda<ReportFragment.LineType>(0), Function0<ReportFragment.LineType> {
    override fun invoke() = ReportFragment.LineType.Dashed
}

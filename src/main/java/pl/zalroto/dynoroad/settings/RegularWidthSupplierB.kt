/*
 * A singleton no-argument function value whose every call returns
 * ReportFragment.LineWidth.Regular, with no state or arguments.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.settings

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object RegularWidthSupplierB : Lambda<ReportFragment.LineWidth>(0), Function0<ReportFragment.LineWidth> {
    override fun invoke() = ReportFragment.LineWidth.Regular
}

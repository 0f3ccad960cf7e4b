/*
 * A singleton no-argument function value that always returns false.
 */
package pl.zalroto.dynoroad.settings

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object FalseSupplier : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke() = false
}

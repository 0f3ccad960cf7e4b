/*
 * Supplies a ConstantProvider built with no dependencies. The DirectDI argument only matches the
 * creator signature and is never read.
 */
package unnamed

import org.kodein.di.DirectDI

/**
 * Creator passed to `bindSingleton` for [ConstantProvider].
 */
object ConstantProviderBinding : LambdaBase(1), Function1<DirectDI, ConstantProvider> {
    override fun invoke(p1: DirectDI) =
        createConstantProvider(p1)

    fun createConstantProvider(binder: DirectDI): ConstantProvider {
        return ConstantProvider()
    }
}

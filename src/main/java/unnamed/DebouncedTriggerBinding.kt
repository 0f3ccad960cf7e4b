/*
 * Builds a DebouncedTrigger whose only dependency is an untagged AppSchedulers from the container.
 * The type is captured by a TypeReference subclass, whose superType and raw class form the lookup
 * token. Registered with bindProvider, each retrieval builds a new trigger.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

class AppSchedulersTokenForDebouncedTrigger : TypeReference<AppSchedulers>()

/**
 * Creator passed to `bindProvider` for [DebouncedTrigger].
 */
object DebouncedTriggerBinding : LambdaBase(1), Function1<DirectDI, DebouncedTrigger> {
    override fun invoke(p1: DirectDI) =
        createDebouncedTrigger(p1)

    fun createDebouncedTrigger(binder: DirectDI): DebouncedTrigger {
        // directDI is taken once from the cast binder and used for the lookup.
        val container = (binder as DirectDIAware).directDI

        return DebouncedTrigger(
            container.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(AppSchedulersTokenForDebouncedTrigger().superType) as JVMTypeToken<AppSchedulers>,
                    AppSchedulers::class.java
                ),
                null
            )
        )
    }
}

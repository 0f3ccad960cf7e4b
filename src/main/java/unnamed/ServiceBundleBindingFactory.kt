/*
 * Builds a ClientModelStore for a Kodein no-arg binding from two untagged lookups, a BaseHwStore
 * and an OptionalFactory. The BaseHwStore must itself be bound in the container, and its creation
 * belongs to whatever binding provides that type.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic

internal object ServiceBundleBindingFactory : (NoArgBindingDI<Any>) -> ClientModelStore {
    override fun invoke(scope: NoArgBindingDI<Any>): ClientModelStore =
        createBundleWithDatabase(scope)

    private fun createBundleWithDatabase(scope: NoArgBindingDI<Any>): ClientModelStore {
        val subjectScope = scope as DirectDIAware

        val serviceBundleType = generic<BaseHwStore>()

        val optionalFactoryType = generic<OptionalFactory>()

        // Lookups run in the order written; if the first one fails, the second is never attempted.
        val baseHwStore: BaseHwStore = subjectScope.directDI.Instance(serviceBundleType, null)
        val optionalFactory: OptionalFactory = subjectScope.directDI.Instance(optionalFactoryType, null)

        return ClientModelStore(
            baseHwStore,
            optionalFactory
        )
    }
}

package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.type.generic

private object ServiceBundleBindingFactory : (SingletonScope<Any>) -> ClientModelStore {
    override fun invoke(scope: SingletonScope<Any>): ClientModelStore =
        createBundleWithDatabase(scope)

    private fun createBundleWithDatabase(scope: SingletonScope<Any>): ClientModelStore {
        // Throws ClassCastException unless the scope is a DiBindingScope.
        val subjectScope = scope as DiBindingScope

        // Looks up BaseHwStore, not HwStore, so this depends on whatever is bound to that type.
        val serviceBundleType = generic<BaseHwStore>()

        val optionalFactoryType = generic<OptionalFactory>()

        val baseHwStore: BaseHwStore = subjectScope.binder.instance(serviceBundleType, null)
        val optionalFactory: OptionalFactory = subjectScope.binder.instance(optionalFactoryType, null)

        return ClientModelStore(
            baseHwStore,
            optionalFactory
        )
    }
}

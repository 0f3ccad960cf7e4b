package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * Produces an AssetBytesLoader from the untagged UrlDownloadApi and OptionalFactory bindings,
 * passed in that constructor order.
 */
internal object ConnectivityBindingsFactory : (SingletonScope<out Any>) -> AssetBytesLoader {
    override operator fun invoke(singleton: SingletonScope<out Any>): AssetBytesLoader {
        val scope = singleton as DiBindingScope
        // The scope must be a DiBindingScope, otherwise the cast throws.
        return AssetBytesLoader(scope.binder.instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(UrlDownloadApiTypeRef().superType) as JVMTypeToken<UrlDownloadApi>, UrlDownloadApi::class.java)) as UrlDownloadApi,scope.binder.instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(OptionalFactoryTypeRef().superType) as JVMTypeToken<OptionalFactory>, OptionalFactory::class.java)) as OptionalFactory)
    }
    class UrlDownloadApiTypeRef : TypeReference<UrlDownloadApi>()
    class OptionalFactoryTypeRef : TypeReference<OptionalFactory>()
}

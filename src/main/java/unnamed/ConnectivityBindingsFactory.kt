/*
 * Builds an AssetBytesLoader from a Kodein binding context by resolving its two untagged
 * constructor dependencies, a UrlDownloadApi and then an OptionalFactory. Each lookup turns a
 * nested TypeReference subclass into a full generic type token so the container matches the bound
 * type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

internal object ConnectivityBindingsFactory : (NoArgBindingDI<out Any>) -> AssetBytesLoader {
    override operator fun invoke(singleton: NoArgBindingDI<out Any>): AssetBytesLoader {
        val scope = singleton as DirectDIAware
        // Arguments resolve left to right, so if either type has no untagged binding the lookup
        // fails and no loader is built.
        return AssetBytesLoader(scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(UrlDownloadApiTypeRef().superType) as JVMTypeToken<UrlDownloadApi>, UrlDownloadApi::class.java)) as UrlDownloadApi,scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(OptionalFactoryTypeRef().superType) as JVMTypeToken<OptionalFactory>, OptionalFactory::class.java)) as OptionalFactory)
    }
    class UrlDownloadApiTypeRef : TypeReference<UrlDownloadApi>()
    class OptionalFactoryTypeRef : TypeReference<OptionalFactory>()
}

/*
 * Builds VehiclesRepository2 from nine container lookups made with Kodein type tokens. The
 * file-level suppressions let it reach Kodein members outside their normal visibility. The nested
 * TypeRef classes supply the tokens, and the constructor receives the resolved objects in the
 * order written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.JVMTypeToken

object ServiceBundleBinding : Function1<NoArgBindingDI<*>, VehiclesRepository2> {
    // Every dependency is looked up in the container by its generic type token, without a tag.
    override fun invoke(singleton: NoArgBindingDI<*>): VehiclesRepository2 {
        // NoArgBindingDI is DirectDIAware, so this cast gives access to directDI for every lookup
        // below.
        val context = singleton as DirectDIAware
        // Arguments are positional, so their order must match the VehiclesRepository2 constructor.
        // The type each token captures must agree with the cast after it, or the lookup and the
        // cast disagree.
        return VehiclesRepository2(
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(GaugeSettingsTypeRef().superType) as JVMTypeToken<ApiConfig>, ApiConfig::class.java), null) as ApiConfig,
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(ConnectivityTypeRef().superType) as JVMTypeToken<ConnectivityObserver>, ConnectivityObserver::class.java), null) as ConnectivityObserver,
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(NetworkStateTypeRef().superType) as JVMTypeToken<Logger>, Logger::class.java), null) as Logger,
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(LocaleTypeRef().superType) as JVMTypeToken<OptionalFactory>, OptionalFactory::class.java), null) as OptionalFactory,
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(UnitsTypeRef().superType) as JVMTypeToken<AppSchedulers>, AppSchedulers::class.java), null) as AppSchedulers,
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(DeviceTypeRef().superType) as JVMTypeToken<Interceptor2>, Interceptor2::class.java), null) as Interceptor2,
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(RecordingStoreTypeRef().superType) as JVMTypeToken<Gateway>, Gateway::class.java), null) as Gateway,
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(TelemetryStoreTypeRef().superType) as JVMTypeToken<SyncScheduler>, SyncScheduler::class.java), null) as SyncScheduler,
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(BrandApiTypeRef().superType) as JVMTypeToken<VehiclesApi>, VehiclesApi::class.java), null) as VehiclesApi
        )
    }

    /**
     * The class names do not name the types they capture. The type argument alone decides the
     * token: OptionalFactory for LocaleTypeRef, AppSchedulers for UnitsTypeRef and VehiclesApi for
     * BrandApiTypeRef.
     */
    class GaugeSettingsTypeRef : org.kodein.type.TypeReference<ApiConfig>()
    class ConnectivityTypeRef : org.kodein.type.TypeReference<ConnectivityObserver>()
    class NetworkStateTypeRef : org.kodein.type.TypeReference<Logger>()
    class LocaleTypeRef : org.kodein.type.TypeReference<OptionalFactory>()
    class UnitsTypeRef : org.kodein.type.TypeReference<AppSchedulers>()
    class DeviceTypeRef : org.kodein.type.TypeReference<Interceptor2>()
    class RecordingStoreTypeRef : org.kodein.type.TypeReference<Gateway>()
    class TelemetryStoreTypeRef : org.kodein.type.TypeReference<SyncScheduler>()
    class BrandApiTypeRef : org.kodein.type.TypeReference<VehiclesApi>()
}

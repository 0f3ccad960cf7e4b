/*
 * Supplies the container's factory for ValidationsRepositoryImpl. Each of the nine constructor
 * arguments is resolved from the container by type, with no tag, and the nested type references
 * serve as exact generic keys. The arguments are evaluated left to right, so the lookups follow
 * constructor parameter order. The first missing binding stops construction with an exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * Builds a [ValidationsRepositoryImpl] from its nine dependencies held by the container.
 */
internal object GaugeBundleBinding : (NoArgBindingDI<Any>) -> ValidationsRepositoryImpl {

  /**
   * Each lookup passes typeToken of a reference's supertype, cast unchecked to the matching
   * JVMTypeToken, along with the raw class of the same type. The cast holds only while the
   * reference's type argument and the cast target agree. The nested names do not define the type:
   * VehicleApiTypeRef resolves ValidationsApi, the type VehicleApiBinding returns.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(param: NoArgBindingDI<Any>):
      ValidationsRepositoryImpl = ValidationsRepositoryImpl(
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`GaugeBundleBinding`.GaugeSettingsTypeRef().superType) as JVMTypeToken<AuthRepository>,
      AuthRepository::class.java), null),
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`GaugeBundleBinding`.ConnectivityTypeRef().superType) as JVMTypeToken<ConnectivityObserver>,
      ConnectivityObserver::class.java), null),
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`GaugeBundleBinding`.NetworkStateTypeRef().superType) as JVMTypeToken<Logger>,
      Logger::class.java), null),
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`GaugeBundleBinding`.LocaleTypeRef().superType) as JVMTypeToken<OptionalFactory>,
      OptionalFactory::class.java), null),
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`GaugeBundleBinding`.UnitsTypeRef().superType) as JVMTypeToken<AppSchedulers>,
      AppSchedulers::class.java), null),
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`GaugeBundleBinding`.DeviceTypeRef().superType) as JVMTypeToken<TokenStoreFacade>,
      TokenStoreFacade::class.java), null),
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`GaugeBundleBinding`.RecordingStoreTypeRef().superType) as JVMTypeToken<SettingsSource>,
      SettingsSource::class.java), null),
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`GaugeBundleBinding`.VehicleApiTypeRef().superType) as JVMTypeToken<ValidationsApi>,
      ValidationsApi::class.java), null),
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`GaugeBundleBinding`.TelemetryStoreTypeRef().superType) as JVMTypeToken<RequestValidatorProvider>,
      RequestValidatorProvider::class.java), null)
)


  /**
   * Its type argument, AuthRepository, keys the first constructor argument.
   */
  internal class GaugeSettingsTypeRef

      : TypeReference<AuthRepository>()

  internal class ConnectivityTypeRef

      : TypeReference<ConnectivityObserver>()

  internal class NetworkStateTypeRef

      : TypeReference<Logger>()

  internal class LocaleTypeRef

      : TypeReference<OptionalFactory>()

  internal class UnitsTypeRef

      : TypeReference<AppSchedulers>()

  internal class DeviceTypeRef

      : TypeReference<TokenStoreFacade>()

  internal class RecordingStoreTypeRef

      : TypeReference<SettingsSource>()

  /**
   * Its type argument, ValidationsApi, keys the eighth argument.
   */
  internal class VehicleApiTypeRef

      : TypeReference<ValidationsApi>()

  /**
   * Keys the ninth and last argument by RequestValidatorProvider, resolved untagged like the rest.
   */
  internal class TelemetryStoreTypeRef

      : TypeReference<RequestValidatorProvider>()
}

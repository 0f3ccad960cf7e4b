/*
 * Provides the container's factory for AuthServiceFacadeImpl. Each constructor argument is fetched
 * from the container by type, with no tag, and each nested type reference carries the exact type
 * used as that key. Kotlin evaluates the arguments left to right, so the lookups run in
 * constructor order. Their order here must therefore match the constructor's parameter order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.EitherFactory
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * Builds an [AuthServiceFacadeImpl] from its six dependencies held by the container.
 */
internal object DashboardBundleBinding : (NoArgBindingDI<Any>) -> AuthServiceFacadeImpl {

  /**
   * Every lookup passes a null tag, so only untagged bindings match. If any of the six types lacks
   * such a binding, the container throws and no facade is built. The nested class names do not
   * decide the key: SettingsTypeRef, for example, yields AuthApi.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(param: NoArgBindingDI<Any>):
      AuthServiceFacadeImpl = AuthServiceFacadeImpl(
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`DashboardBundleBinding`.SettingsTypeRef().superType) as JVMTypeToken<AuthApi>,
      AuthApi::class.java), null),
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`DashboardBundleBinding`.StoreTypeRef().superType) as JVMTypeToken<EitherFactory>,
      EitherFactory::class.java), null),
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`DashboardBundleBinding`.SessionTypeRef().superType) as JVMTypeToken<Logger>,
      Logger::class.java), null),
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`DashboardBundleBinding`.LocaleTypeRef().superType) as JVMTypeToken<OptionalFactory>,
      OptionalFactory::class.java), null),
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`DashboardBundleBinding`.UnitsTypeRef().superType) as JVMTypeToken<AppSchedulers>,
      AppSchedulers::class.java), null),
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`DashboardBundleBinding`.DeviceTypeRef().superType) as JVMTypeToken<TokenStoreFacade>,
      TokenStoreFacade::class.java), null)
)


  /**
   * Its type argument, AuthApi, is the key for the first constructor argument.
   */
  internal class SettingsTypeRef

      : TypeReference<AuthApi>()

  internal class StoreTypeRef

      : TypeReference<EitherFactory>()

  internal class SessionTypeRef

      : TypeReference<Logger>()

  internal class LocaleTypeRef

      : TypeReference<OptionalFactory>()

  internal class UnitsTypeRef

      : TypeReference<AppSchedulers>()

  internal class DeviceTypeRef

      : TypeReference<TokenStoreFacade>()
}

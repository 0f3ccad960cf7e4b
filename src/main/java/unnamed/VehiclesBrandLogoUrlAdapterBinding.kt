/*
 * Provides the container's factory for the logo URL adapter. invoke uses StringTypeRef's captured
 * type as the key, together with the "display_density" tag, and passes the resolved String to the
 * Adapter constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.rest.models.VehiclesBrandLogoUrlImpl
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * Builds a [VehiclesBrandLogoUrlImpl.Adapter] from the string tagged "display_density".
 */
internal object VehiclesBrandLogoUrlAdapterBinding : (DirectDI) -> VehiclesBrandLogoUrlImpl.Adapter {

  /**
   * Because plain String is the type key, only the tag separates this value from other String
   * bindings. Without a "display_density" binding, the lookup throws.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(param: DirectDI): VehiclesBrandLogoUrlImpl.Adapter =
    VehiclesBrandLogoUrlImpl.Adapter(param.directDI.Instance(GenericJVMTypeTokenDelegate(
        typeToken(`VehiclesBrandLogoUrlAdapterBinding`.StringTypeRef().superType) as JVMTypeToken<String>,
        String::class.java), "display_density"))


  internal class StringTypeRef

      : TypeReference<String>()
}

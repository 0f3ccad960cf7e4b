@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.di.DirectDI as eod

// Singleton binding: resolves the vehicle data manager from the direct DI by its type token.
internal object VehiclesRepositoryFactory : (eod) -> VehiclesRepository {
  override fun invoke(it: eod): VehiclesRepository = createVehiclesRepository(it)

  /**
   * Throws ClassCastException when the argument is not a DirectDIAware or the lookup returns something
   * other than a VehicleDataManager.
   */
  fun createVehiclesRepository(it: eod): VehiclesRepository {
    val manager: VehicleDataManager = (it as DirectDIAware).directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(VehicleDataManagerToken().superType) as JVMTypeToken<VehicleDataManager>,
        VehicleDataManager::class.java), null) as VehicleDataManager
    return VehiclesRepository(manager)
  }

  class VehicleDataManagerToken : TypeReference<VehicleDataManager>()
}

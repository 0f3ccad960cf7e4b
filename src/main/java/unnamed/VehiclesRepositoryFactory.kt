package unnamed

import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference

// Singleton binding: resolves the vehicle data manager from the direct DI by its type token.
internal object VehiclesRepositoryFactory : (eod) -> VehiclesRepository {
  override fun invoke(it: eod): VehiclesRepository = createVehiclesRepository(it)

  /**
   * Throws ClassCastException when the argument is not an eoe or the lookup returns something
   * other than a VehicleDataManager.
   */
  fun createVehiclesRepository(it: eod): VehiclesRepository {
    val manager: VehicleDataManager = (it as eoe).a().a(org.kodein.type.d(
        org.kodein.type.p.a(VehicleDataManagerToken().superType) as JVMTypeToken<VehicleDataManager>,
        VehicleDataManager::class.java), null) as VehicleDataManager
    return VehiclesRepository(manager)
  }

  class VehicleDataManagerToken : TypeReference<VehicleDataManager>()
}

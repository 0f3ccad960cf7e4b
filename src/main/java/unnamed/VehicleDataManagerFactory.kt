/*
 * Builds a VehicleDataManager from the database, preconditions and schedulers, each fetched from
 * the direct DI in that order. The nested token classes capture those three types so that
 * typeToken can derive a JVM token from each superType, paired with the raw class for the lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.di.DirectDI as eod
import org.kodein.di.DirectDIAware as eoe

// Singleton binding: resolves each constructor dependency from the direct DI by its type token.
internal object VehicleDataManagerFactory : (eod) -> VehicleDataManager {
  override fun invoke(it: eod): VehicleDataManager = createVehicleDataManager(it)

  /**
   * Throws ClassCastException if the argument is not a DirectDIAware, or if any of the three lookups
   * returns another type than requested.
   */
  fun createVehicleDataManager(it: eod): VehicleDataManager {
    // The cast happens once, and the same DirectDIAware serves all three lookups.
    val aware = it as eoe
    // VehicleDbToken().superType is AppDatabase; the null tag selects the untagged binding.
    val db: AppDatabase = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(VehicleDbToken().superType) as JVMTypeToken<AppDatabase>,
        AppDatabase::class.java), null) as AppDatabase
    val preconditions: Preconditions = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(VehiclePreconditionsToken().superType) as JVMTypeToken<Preconditions>,
        Preconditions::class.java), null) as Preconditions
    val scheduler: AppSchedulers = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(VehicleSchedulersToken().superType) as JVMTypeToken<AppSchedulers>,
        AppSchedulers::class.java), null) as AppSchedulers
    // Each call builds a new VehicleDataManager, and the argument order must match its
    // constructor.
    return VehicleDataManager(db,preconditions,scheduler)
  }

  /**
   * Changing a token's type argument changes which binding is requested.
   */
  class VehicleDbToken : TypeReference<AppDatabase>()

  class VehiclePreconditionsToken : TypeReference<Preconditions>()

  class VehicleSchedulersToken : TypeReference<AppSchedulers>()
}

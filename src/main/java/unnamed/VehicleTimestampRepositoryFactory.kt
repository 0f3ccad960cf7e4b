@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.di.DirectDI as eod
import org.kodein.di.DirectDIAware as eoe

// Singleton binding: resolves each constructor dependency from the direct DI by its type token.
internal object VehicleTimestampRepositoryFactory : (eod) -> VehicleTimestampRepository {
  override fun invoke(it: eod): VehicleTimestampRepository = createVehicleTimestampRepository(it)

  /**
   * Throws ClassCastException if the argument is not a DirectDIAware. Resolving ClientDataRepository may in
   * turn run that type's own lookups for its three dependencies.
   */
  fun createVehicleTimestampRepository(it: eod): VehicleTimestampRepository {
    val aware = it as eoe
    val optionalFactory: OptionalFactory = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(TimestampOptionalFactoryToken().superType) as JVMTypeToken<OptionalFactory>,
        OptionalFactory::class.java), null) as OptionalFactory
    val dataRepo: ClientDataRepository = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(ClientDataRepositoryToken().superType) as JVMTypeToken<ClientDataRepository>,
        ClientDataRepository::class.java), null) as ClientDataRepository
    return VehicleTimestampRepository(optionalFactory,dataRepo)
  }

  /**
   * Token subclasses keep OptionalFactory and ClientDataRepository at runtime for superType.
   */
  class TimestampOptionalFactoryToken : TypeReference<OptionalFactory>()

  class ClientDataRepositoryToken : TypeReference<ClientDataRepository>()
}

/*
 * Builds a ClientDataRepository from three lookups in the direct DI, run in a fixed order:
 * database, preconditions, then schedulers. Each nested token class captures one dependency type,
 * and typeToken turns it into a JVM type token to key the lookup.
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
internal object ClientDataRepositoryFactory : (eod) -> ClientDataRepository {
  override fun invoke(it: eod): ClientDataRepository = createClientDataRepository(it)

  /**
   * Runs all three lookups on every call, so each call constructs a new ClientDataRepository.
   */
  fun createClientDataRepository(it: eod): ClientDataRepository {
    val aware = it as eoe
    // ClientDbToken().superType is AppDatabase; it is paired with the raw class and a null tag
    // before the lookup.
    val db: AppDatabase = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(ClientDbToken().superType) as JVMTypeToken<AppDatabase>,
        AppDatabase::class.java), null) as AppDatabase
    val preconditions: Preconditions = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(ClientPreconditionsToken().superType) as JVMTypeToken<Preconditions>,
        Preconditions::class.java), null) as Preconditions
    val scheduler: AppSchedulers = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(ClientSchedulersToken().superType) as JVMTypeToken<AppSchedulers>,
        AppSchedulers::class.java), null) as AppSchedulers
    // Arguments are positional and must stay in the constructor's parameter order.
    return ClientDataRepository(db,preconditions,scheduler)
  }

  class ClientDbToken : TypeReference<AppDatabase>()

  class ClientPreconditionsToken : TypeReference<Preconditions>()

  class ClientSchedulersToken : TypeReference<AppSchedulers>()
}

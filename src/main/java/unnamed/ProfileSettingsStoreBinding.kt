/*
 * Constructs a ProfileSettingsStore from an AppDatabase, Preconditions and AppSchedulers, looked
 * up in the Kodein container in that order. The type tokens come from TypeReference subclasses
 * whose names start with ProfileSettingsStore. Each token is wrapped together with its raw class
 * in GenericJVMTypeTokenDelegate.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.JVMTypeToken

internal object ProfileSettingsStoreBinding : (DirectDI) -> ProfileSettingsStore {
    override fun invoke(p1: DirectDI): ProfileSettingsStore {
      val binderAware = p1 as DirectDIAware
      // ProfileSettingsStoreDatabaseRef names plain AppDatabase. The untagged lookup therefore
      // returns whatever the container binds for that type, the same instance source the other
      // stores use.
      val database = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(ProfileSettingsStoreDatabaseRef().superType) as JVMTypeToken<AppDatabase>,
          AppDatabase::class.java
        ),
        null
      ) as AppDatabase
      val preconditions = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(ProfileSettingsStorePreconditionsRef().superType) as JVMTypeToken<Preconditions>,
          Preconditions::class.java
        ),
        null
      ) as Preconditions
      val schedulers = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(ProfileSettingsStoreSchedulersRef().superType) as JVMTypeToken<AppSchedulers>,
          AppSchedulers::class.java
        ),
        null
      ) as AppSchedulers
      // The arguments follow the constructor's positional order: database, preconditions,
      // schedulers.
      return ProfileSettingsStore(
        database,
        preconditions,
        schedulers
      )
    }
}

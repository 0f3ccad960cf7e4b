package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.type.JVMTypeToken

/**
 * Kodein provider for ProfileSettingsStore. It resolves the database, preconditions and schedulers
 * through profile-specific Ref classes and passes them by position in constructor order.
 */
internal object ProfileSettingsStoreBinding : (Binder) -> ProfileSettingsStore {
    override fun invoke(p1: Binder): ProfileSettingsStore {
      // Throws ClassCastException when the binder is not BinderAware, before any lookup is made.
      val binderAware = p1 as BinderAware
      val database = binderAware.binder.instance(
        org.kodein.type.d(
          org.kodein.type.p.a(ProfileSettingsStoreDatabaseRef().superType) as JVMTypeToken<AppDatabase>,
          AppDatabase::class.java
        ),
        null
      ) as AppDatabase
      val preconditions = binderAware.binder.instance(
        org.kodein.type.d(
          org.kodein.type.p.a(ProfileSettingsStorePreconditionsRef().superType) as JVMTypeToken<Preconditions>,
          Preconditions::class.java
        ),
        null
      ) as Preconditions
      val schedulers = binderAware.binder.instance(
        org.kodein.type.d(
          org.kodein.type.p.a(ProfileSettingsStoreSchedulersRef().superType) as JVMTypeToken<AppSchedulers>,
          AppSchedulers::class.java
        ),
        null
      ) as AppSchedulers
      return ProfileSettingsStore(
        database,
        preconditions,
        schedulers
      )
    }
}

package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference

// Singleton binding: resolves each constructor dependency from the direct DI by its type token.
internal object SettingsStoreFactory : (eov<*>) -> SettingsStoreImpl {
  /**
   * Lets the object serve directly as the creation function; all the work is in
   * createSettingsStore.
   */
  override fun invoke(it: eov<*>): SettingsStoreImpl = createSettingsStore(it)

  /**
   * Throws ClassCastException if the argument is not an eoe, or if a lookup returns something
   * other than the requested type.
   */
  fun createSettingsStore(it: eov<*>): SettingsStoreImpl {
    val aware = it as eoe
    val db: AppDatabase = aware.a().a(org.kodein.type.d(
        org.kodein.type.p.a(SettingsDbToken().superType) as JVMTypeToken<AppDatabase>,
        AppDatabase::class.java), null) as AppDatabase
    val preconditions: Preconditions = aware.a().a(org.kodein.type.d(
        org.kodein.type.p.a(SettingsPreconditionsToken().superType) as JVMTypeToken<Preconditions>,
        Preconditions::class.java), null) as Preconditions
    val scheduler: AppSchedulers = aware.a().a(org.kodein.type.d(
        org.kodein.type.p.a(SettingsSchedulersToken().superType) as JVMTypeToken<AppSchedulers>,
        AppSchedulers::class.java), null) as AppSchedulers
    return SettingsStoreImpl(db,preconditions,scheduler)
  }

  /**
   * Subclassing TypeReference keeps the type argument at runtime, so superType can build the
   * lookup key.
   */
  class SettingsDbToken : TypeReference<AppDatabase>()

  class SettingsPreconditionsToken : TypeReference<Preconditions>()

  class SettingsSchedulersToken : TypeReference<AppSchedulers>()
}

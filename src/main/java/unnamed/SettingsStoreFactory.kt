/*
 * Builds a SettingsStoreImpl from three untagged lookups in the direct DI, done in order:
 * database, preconditions, schedulers. The nested token classes each fix one dependency type, and
 * a failed lookup stops the sequence before the store is built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.di.DirectDIAware as eoe
import org.kodein.di.bindings.NoArgBindingDI as eov

// Singleton binding: resolves each constructor dependency from the direct DI by its type token.
internal object SettingsStoreImplFactory : (NoArgBindingDI<*>) -> SettingsStoreImpl {
  /**
   * The declared function type uses NoArgBindingDI directly, while this parameter uses its eov
   * alias; both name the same type.
   */
  override fun invoke(it: eov<*>): SettingsStoreImpl = createSettingsStore(it)

  /**
   * Throws ClassCastException if the argument is not a DirectDIAware, or if a lookup returns something
   * other than the requested type.
   */
  fun createSettingsStore(it: eov<*>): SettingsStoreImpl {
    val aware = it as eoe
    // SettingsDbToken().superType is AppDatabase; it is wrapped together with the raw class in a
    // generic token delegate.
    val db: AppDatabase = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(SettingsDbToken().superType) as JVMTypeToken<AppDatabase>,
        AppDatabase::class.java), null) as AppDatabase
    val preconditions: Preconditions = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(SettingsPreconditionsToken().superType) as JVMTypeToken<Preconditions>,
        Preconditions::class.java), null) as Preconditions
    val scheduler: AppSchedulers = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(SettingsSchedulersToken().superType) as JVMTypeToken<AppSchedulers>,
        AppSchedulers::class.java), null) as AppSchedulers
    // A new instance is built on every call, and the argument order must match the constructor.
    return SettingsStoreImpl(db,preconditions,scheduler)
  }

  /**
   * Changing a token's type argument changes the binding its lookup requests.
   */
  class SettingsDbToken : TypeReference<AppDatabase>()

  class SettingsPreconditionsToken : TypeReference<Preconditions>()

  class SettingsSchedulersToken : TypeReference<AppSchedulers>()
}

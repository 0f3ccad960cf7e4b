package unnamed

import org.kodein.type.JVMTypeToken

/**
 * This provider takes a BindingScope, not a Binder. The scope must also be BinderAware, or the
 * cast below throws.
 */
internal object CalibrationSettingsRepositoryBinding : (BindingScope<*>) -> CalibrationSettingsRepository {
    override fun invoke(p1: BindingScope<*>): CalibrationSettingsRepository {
      val settingsStore = (p1 as BinderAware).binder.instance(
        org.kodein.type.d(
          org.kodein.type.p.a(AbstractClientSettingsStoreTypeRef().superType) as JVMTypeToken<AbstractClientSettingsStore>,
          AbstractClientSettingsStore::class.java
        ),
        null
      ) as AbstractClientSettingsStore
      return CalibrationSettingsRepository(
        settingsStore
      )
    }
}

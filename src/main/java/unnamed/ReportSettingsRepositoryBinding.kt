package unnamed

import org.kodein.type.JVMTypeToken

/**
 * Wraps the resolved SettingsRepository2. The cast below throws if the binder is not BinderAware.
 */
internal object ReportSettingsRepositoryBinding : (Binder) -> ReportSettingsRepository {
    override fun invoke(p1: Binder): ReportSettingsRepository {
      val settingsRepository = (p1 as BinderAware).binder.instance(
        org.kodein.type.d(
          org.kodein.type.p.a(SettingsRepository2TypeRef().superType) as JVMTypeToken<SettingsRepository2>,
          SettingsRepository2::class.java
        ),
        null
      ) as SettingsRepository2
      return ReportSettingsRepository(
        settingsRepository
      )
    }
}

/*
 * Wraps the container's SettingsRepository2 instance in a new ReportSettingsRepository, resolving
 * that instance by type token with no tag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.JVMTypeToken

internal object ReportSettingsRepositoryBinding : (DirectDI) -> ReportSettingsRepository {
    override fun invoke(p1: DirectDI): ReportSettingsRepository {
      // If SettingsRepository2Binding backs this type, the lookup first resolves that repository's
      // five dependencies. A missing binding anywhere in that chain surfaces here as a Kodein
      // exception.
      val settingsRepository = (p1 as DirectDIAware).directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(SettingsRepository2TypeRef().superType) as JVMTypeToken<SettingsRepository2>,
          SettingsRepository2::class.java
        ),
        null
      ) as SettingsRepository2
      return ReportSettingsRepository(
        settingsRepository
      )
    }
}

/*
 * Kodein provider function that builds a CalibrationSettingsRepository. It resolves the
 * AbstractClientSettingsStore binding through a type token and passes that instance to the
 * constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.JVMTypeToken

internal object CalibrationSettingsRepositoryBinding : (NoArgBindingDI<*>) -> CalibrationSettingsRepository {
    override fun invoke(p1: NoArgBindingDI<*>): CalibrationSettingsRepository {
      // The cast gives access to directDI. The null tag selects the untagged binding, and Kodein
      // throws if no binding matches.
      val settingsStore = (p1 as DirectDIAware).directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(AbstractClientSettingsStoreTypeRef().superType) as JVMTypeToken<AbstractClientSettingsStore>,
          AbstractClientSettingsStore::class.java
        ),
        null
      ) as AbstractClientSettingsStore
      return CalibrationSettingsRepository(
        settingsStore
      )
    }
}

/*
 * Builds a SettingsStoreFacadeImpl for a no-argument singleton binding by resolving seven
 * collaborators from the receiver's container. It then passes them to the constructor in its
 * parameter order.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import org.kodein.di.bindings.NoArgBindingDI as eov
import unnamed.MeasurementSettingsStoreFacade as SettingsRepository

object BkvBindingFactory : (eov<*>) -> SettingsStoreFacadeImpl {
    /**
     * The cast to DirectDIAware on the first lookup smart-casts the receiver for every later
     * lookup. If that cast fails, a ClassCastException is thrown before anything is resolved.
     */
    override fun invoke(`$this$singleton`: eov<*>): SettingsStoreFacadeImpl {
        // Every dependency is looked up through the receiver's direct container view.
        val settingsService: SettingsService =
            (`$this$singleton` as DirectDIAware).directDI.Instance(generic<SettingsService>(), null)
        val logger: Logger = (`$this$singleton`).directDI.Instance(generic<Logger>(), null)
        // SettingsRepository is an import alias, so this resolves the binding registered for
        // MeasurementSettingsStoreFacade.
        val settingsRepository: SettingsRepository =
            (`$this$singleton`).directDI.Instance(generic<SettingsRepository>(), null)
        val profileRepository: ProfileRepository =
            (`$this$singleton`).directDI.Instance(generic<ProfileRepository>(), null)
        val reportSettingsRepository: ReportSettingsRepository =
            (`$this$singleton`).directDI.Instance(generic<ReportSettingsRepository>(), null)
        val resultSettingsStoreFacade: ResultSettingsStoreFacade =
            (`$this$singleton`).directDI.Instance(generic<ResultSettingsStoreFacade>(), null)
        val settingsControllerBase: SettingsControllerBase =
            (`$this$singleton`).directDI.Instance(generic<SettingsControllerBase>(), null)
        // Arguments are positional, so their order must match the constructor's parameters.
        return SettingsStoreFacadeImpl(
            settingsService,
            logger,
            settingsRepository,
            profileRepository,
            reportSettingsRepository,
            resultSettingsStoreFacade,
            settingsControllerBase,
        )
    }
}

package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.type.generic

object BkvBindingFactory : (eov<*>) -> SettingsStoreFacadeImpl {
    /**
     * All seven dependencies are resolved before construction. A failing lookup aborts the whole
     * factory.
     */
    override fun invoke(`$this$singleton`: eov<*>): SettingsStoreFacadeImpl {
        // Every dependency is looked up through the receiver's direct container view.
        val settingsService: SettingsService =
            (`$this$singleton` as eoe).a().a(generic<SettingsService>(), null)
        val logger: Logger = (`$this$singleton`).a().a(generic<Logger>(), null)
        val settingsRepository: SettingsRepository =
            (`$this$singleton`).a().a(generic<SettingsRepository>(), null)
        val profileRepository: ProfileRepository =
            (`$this$singleton`).a().a(generic<ProfileRepository>(), null)
        val reportSettingsRepository: ReportSettingsRepository =
            (`$this$singleton`).a().a(generic<ReportSettingsRepository>(), null)
        // Resolved through its own binding, which in turn needs a SettingsStoreImpl2 binding.
        val resultSettingsStoreFacade: ResultSettingsStoreFacade =
            (`$this$singleton`).a().a(generic<ResultSettingsStoreFacade>(), null)
        val settingsControllerBase: SettingsControllerBase =
            (`$this$singleton`).a().a(generic<SettingsControllerBase>(), null)
        // Positional arguments must keep the constructor's parameter order.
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

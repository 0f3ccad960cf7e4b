package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.LocationSourceBase

fun installBindings(parameters: AppParameters, builderDelegate: BuilderDelegate) {
    // Throws ClassCastException when parameters is not a ContextParameters.
    val context = (parameters as ContextParameters).context
    val appId = parameters.appId
    builderDelegate.apply {

        // A single shared instance, so every consumer shares one token trigger and its replayed
        // result.
        bindSingleton {
            SelfCalibrationState(instance<BatteryMonitor>(),
                instance<ItemRepository>(), instance<TokenStoreFacade>())
        }

        // A provider binding, so each request builds a new LogOutViewModel.
        bindProvider {
            LogOutViewModel(
                instance<StoreFacades>(),
                instance<LocaleSource>(),
                instance<AppSchedulers>(),
                instance<SettingsStoreFacade>(),
                instance<TokenStoreFacade>()
            )
        }

        bind<LocationSource>() with singleton {
            GpsLocationSource(
                context,
                instance<CommandCallbacks>(),
                instance<LocationSourceBase>(),
                appId,
                instance(),instance(), instance(), instance()
            )
        }
    }
}

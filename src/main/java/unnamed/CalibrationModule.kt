/*
 * Registers Kodein bindings: one shared SelfCalibrationState, a new LogOutViewModel on each
 * lookup, one fused location source, and one TemperatureMonitor built as GpsLocationSource on top
 * of that location source. The context and appId are read once, before any binding is declared,
 * and each factory lambda captures them.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.LocationSourceBase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import org.kodein.di.singleton

fun installBindings(parameters: AppParameters, builderDelegate: DI.Builder) {
    // The cast throws ClassCastException if the parameters are not ContextParameters, so
    // installation fails before any binding is added.
    val context = (parameters as ContextParameters).context
    val appId = parameters.appId()
    builderDelegate.apply {

        bindSingleton {
            SelfCalibrationState(instance<BatteryMonitor>(),
                instance<ItemRepository>(), instance<TokenStoreFacade>())
        }

        // bindProvider builds a fresh view model on every lookup, unlike the singletons around it.
        bindProvider {
            LogOutViewModel(
                instance<StoreFacades>(),
                instance<LocaleSource>(),
                instance<AppSchedulers>(),
                instance<SettingsStoreFacade>(),
                instance<TokenStoreFacade>()
            )
        }

        // The phone's location (fused provider), which the temperature and performance screens read.
        bind<LocationSourceBase>() with singleton {
            // The three untyped instance() calls are resolved from the constructor's parameter
            // types.
            com.welvevia.dynoroad.core.utils.FusedGpsLocationSource(context, instance(), instance(), instance())
        }

        // This monitor receives the LocationSourceBase singleton bound above, so both share one
        // location source.
        bind<TemperatureMonitor>() with singleton {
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

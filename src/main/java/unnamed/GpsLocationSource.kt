/*
 * Supplies the GPS-specific sources to TemperatureMonitor. Each time gpsLocationReady emits, the
 * fine-location permission is checked again, and the latest result is shared as the enabled flag.
 * Each locationEnabled emission is turned into an Optional that holds the GpsPermissionsImpl
 * marker, and this serves as the weather source. The source also sets its own timeout value.
 */
package unnamed

import android.Manifest
import android.content.Context
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.LocationSourceBase
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.PermissionUtils
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.replay

class GpsLocationSource(
        private val mContext: Context,
        gpsProvider: CommandCallbacks,
        locationUtils: LocationSourceBase,
        nostrum: String,
        openWeatherServiceFacade: WeatherRepository,
        optionalFactory: OptionalFactory,
        schedulers: AppSchedulers,
        settingsStoreFacade: SettingsStoreFacade) : TemperatureMonitor(gpsProvider, locationUtils, nostrum, openWeatherServiceFacade, optionalFactory, schedulers, settingsStoreFacade) {

    /**
     * This is a marker value that the weather source emits, and it also exposes the same
     * permission array that the permission check uses.
     */
    data object GpsPermissionsImpl {
        val permissionList = permissions
    }

    /**
     * replay(1) followed by autoConnect shares one upstream subscription. It starts on the first
     * subscriber, and any later subscriber gets the last permission result at once.
     */
    private val locationPermissionFlow: Observable<Boolean> = gpsLocationReady
            .map { PermissionUtils.hasPermissions(mContext, permissions) }
            .replay(1)
            .autoConnect()

    /**
     * RxUtils.replaceWith takes locationEnabled together with a fixed Optional of the marker, so
     * the content of the emitted value never depends on the location state.
     */
    private val locationFlow: Observable<Optional<Any>> = RxUtils.replaceWith(locationEnabled, this.optionalFactory.of(GpsPermissionsImpl))

    override val settingEnabledSource: Observable<Boolean> get() = locationPermissionFlow

    override val weatherSource: Observable<Optional<Any>> get() = locationFlow

    override val timeoutMillis: Long get() {
        return 400
    }

    /**
     * The companion object is initialized before any instance, so permissions is set before
     * locationPermissionFlow uses it.
     */
    companion object {
        private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }
}

/*
 * Turns a GPS settings check, periodic location lookups and weather requests into shared Reaktive
 * streams for temperature state, pressure and progress signals. Location is polled on a timer, and
 * each present location triggers a weather request whose latest result feeds temperatureState,
 * pressureHPa and weatherInProgress. The refresh methods push into subjects that restart polling
 * or re-signal readiness. Most chains end in replay(1).refCount(), so subscribers share one
 * upstream and a late subscriber gets the last value.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.OpenWeatherResponseModel
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Location2
import com.welvevia.dynoroad.core.utils.LocationSourceBase
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.RxUtils
import com.welvevia.dynoroad.core.utils.isPresent
import com.welvevia.dynoroad.core.utils.mergeWith
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.observable.*
import com.badoo.reaktive.observable.observableDefer as defer
import com.badoo.reaktive.observable.observableInterval as interval
import com.badoo.reaktive.observable.observableTimer as timer

abstract class TemperatureMonitor(
    private val gpsProvider: CommandCallbacks,
    locationUtils: LocationSourceBase,
    nostrum: String,
    openWeatherServiceFacade: WeatherRepository,
    protected val optionalFactory: OptionalFactory,
    schedulers: AppSchedulers,
    settingsStoreFacade: SettingsStoreFacade
) {

    private val ipRefreshSubject: PublishSubject<Unit> = PublishSubject<Unit>()

    private val weatherRefreshSubject: PublishSubject<Unit> = PublishSubject<Unit>()

    private val gpsRefreshSubject: PublishSubject<Unit> = PublishSubject<Unit>()

    private val gpsLocation: Observable<Pair<Boolean, Exception?>> =
        defer {
            // Success emits (true, null) and failure (false, error), each followed by completion.
            observable<Pair<Boolean, Exception?>> { emitter ->
                gpsProvider.executeWithCompletion(locationUtils.getGpsSettings(), {
                    emitter.onNext(true to null)
                    emitter.onComplete()
                }, { error: Exception ->
                    emitter.onNext(false to error)
                    emitter.onComplete()
                })
            }
                .threadLocal()
                .delay(timeoutMillis, schedulers.ui)
        }
            .replay(1)
            .refCount()

    private val gpsError: Observable<Exception> = gpsLocation
        .filter { (success, error) -> !success && error != null }
        .map { (_, error) -> error!! }

    protected val gpsLocationReady: Observable<Unit> = RxUtils.toUnit(
        merge(gpsLocation.filter { (success, _) -> success }, gpsRefreshSubject)
    )

    /**
     * defer postpones reading the abstract settingEnabledSource until subscription for the same
     * reason.
     */
    protected val locationEnabled: Observable<Unit> = RxUtils.toUnit(defer { settingEnabledSource.filter { !it } })

    private val settingsEnabled: Observable<Boolean> = merge(
        defer { settingEnabledSource.filter { it } },
        weatherRefreshSubject
    )
        .switchMap { _ -> settingsStoreFacade.getSettings().map { settingsModel -> settingsModel.gpsEnabled } }

    val locationRetry: Observable<Unit> = RxUtils.toUnit(settingsEnabled.filter { !it })

    private val ipGeolocation: Observable<Optional<Location2>> =
        merge(RxUtils.just(Unit), gpsRefreshSubject, weatherRefreshSubject, ipRefreshSubject)
            .switchMap { merge(timer(10_000L, schedulers.ui), interval(30_000L, schedulers.ui)) }
            .switchMap { locationUtils.locationObservable }
            .onErrorResumeNext { RxUtils.just(optionalFactory.empty<Location2>()) }
            .replay(1)
            .refCount()

    val weatherOutcome: Observable<Unit> = RxUtils.toUnit(ipGeolocation.filter { !it.isPresent })

    private val weatherData: Observable<Optional<OpenWeatherResponseModel>> = ipGeolocation
        .switchMap { ipLocation ->
            if (ipLocation.isPresent)
                openWeatherServiceFacade.forGeoCoordinatesObservable(
                    ipLocation.get().latitude,
                    ipLocation.get().longitude,
                    nostrum
                )
            else
                RxUtils.just(optionalFactory.empty<OpenWeatherResponseModel>())
        }
        .onErrorResumeNext { RxUtils.just(optionalFactory.empty<OpenWeatherResponseModel>()) }
        .replay(1)
        .refCount()

    /**
     * NoDataYet is repeated so the first two-item window forms at once. Example: [NoDataYet,
     * NoDataYet] gives NoDataYet, [NoDataYet, Temperature(21)] gives 21, and the TimeOut at 19 s
     * forms [Temperature(21), TimeOut], which is dropped; with no reading by then, [NoDataYet,
     * TimeOut] gives TimeOut.
     */
    val temperatureState: Observable<TemperatureState> =
        weatherData
            .filter { it.isPresent }
            .map { TemperatureState.Temperature(it.get().main.tempC) }
            .mergeWith(
                merge(
                    RxUtils.just<TemperatureState>(TemperatureState.TimeOut).delay(19_000L, schedulers.ui),
                    RxUtils.just<TemperatureState>(TemperatureState.NoDataYet).repeat(2)
                )
            )
            // Looks at pairs of consecutive states so that a timeout arriving after a real value is dropped
            .buffer(2, 1)
            .filter { temperatures ->
                temperatures.first() !is TemperatureState.Temperature || temperatures.last() != TemperatureState.TimeOut
            }
            .map { temperatures -> temperatures.last() }
            .distinctUntilChanged()
            .replay(1)
            .refCount()

    val weatherInProgress: Observable<Unit> = RxUtils.toUnit(weatherData.filter { !it.isPresent })

    val pressureHPa: Observable<Float> = weatherData.filter { it.isPresent }.map { it.get().main.pressureHPa }

    val gpsErrorFlow: Observable<Exception> get() = gpsError

    protected abstract val settingEnabledSource: Observable<Boolean>

    abstract val weatherSource: Observable<Optional<Any>>

    protected abstract val timeoutMillis: Long

    protected val gpsErrorSource: Observable<Unit> get() = gpsLocationReady

    protected val settingsEnabledSource: Observable<Unit> get() = locationEnabled

    /**
     * A PublishSubject does not buffer, so a refresh sent before anything subscribes is lost; this
     * one also emits on gpsLocationReady.
     */
    fun refreshGps() = gpsRefreshSubject.onNext(Unit)

    fun refreshWeather() = weatherRefreshSubject.onNext(Unit)

    fun refreshIp() = ipRefreshSubject.onNext(Unit)

    sealed class TemperatureState {
        class Temperature(val temperatureC: Float) : TemperatureState() {
            override fun toString() = "ConcreteValue($temperatureC)"
        }
        data object NoDataYet : TemperatureState()
        data object TimeOut : TemperatureState()
    }
}

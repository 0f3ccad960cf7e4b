/*
 * Exposes a TemperatureMonitor's streams to a view as RxJava Observables and forwards three user
 * actions to it. Each public stream wraps one monitor stream through toObservable. temperatureText
 * also maps every TemperatureState to a TemperatureText through the injected
 * CoreTemperatureMapper. apiErrors passes on only ResolvableApiException items. TemperatureText
 * turns a state into a pair of lazily built labels, Celsius first and Fahrenheit second, with
 * placeholder strings for states that carry no reading.
 */
package pl.zalroto.dynoroad.home.viewmodels

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.google.android.gms.common.api.ResolvableApiException
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.toFahrenheit
import kotlin.math.roundToInt
import pl.zalroto.dynoroad.R
import unnamed.CoreTemperatureMapper
import unnamed.GpsLocationSource
import io.reactivex.rxjava3.core.Observable
import unnamed.TemperatureMonitor
import unnamed.TemperatureMonitor.TemperatureState
import unnamed.toObservable

class ReadingViewModel(
    private val mCoreViewModel: TemperatureMonitor,
    mTemperatureFromServiceTranslator: CoreTemperatureMapper
) : ViewModel() {
    val temperatureValue = mCoreViewModel.pressureHPa.toObservable()

    val updateStarted = mCoreViewModel.locationRetry.toObservable()
    val updateFinished = mCoreViewModel.weatherOutcome.toObservable()
    val retryRequests = mCoreViewModel.weatherInProgress.toObservable()

    val temperatureText: Observable<TemperatureText> =
        mCoreViewModel.temperatureState.toObservable()
            .map(mTemperatureFromServiceTranslator::mapCoreTemperature)

    /**
     * The filter runs before the cast, so the cast in map cannot fail; any other error type is
     * dropped instead of being forwarded.
     */
    val apiErrors: Observable<ResolvableApiException> = mCoreViewModel.gpsErrorFlow.toObservable()
        .filter { it is ResolvableApiException }
        .map { it as ResolvableApiException }

    fun refresh() {
        mCoreViewModel.refreshGps()
    }

    fun requestLocation() {
        mCoreViewModel.refreshWeather()
    }

    fun dismiss() {
        mCoreViewModel.refreshIp()
    }

    val gpsPermissions = mCoreViewModel.weatherSource.toObservable()
        .map(::extractPermissions)

    /**
     * Each emitted Optional must hold a GpsLocationSource.GpsPermissionsImpl, otherwise get or the
     * cast throws inside map and the stream ends with an error.
     */
    private fun extractPermissions(optionalGpsPermissions: Optional<Any>): Array<String> {
        return (optionalGpsPermissions.get() as GpsLocationSource.GpsPermissionsImpl).permissionList
    }

    sealed class TemperatureText {
        /**
         * Returns functions rather than strings, so formatting with the given Resources happens
         * only when the caller invokes each one.
         */
        abstract fun buildLabels(resources: Resources): Pair<() -> String, () -> String>

        class ConcreteTemperature(private val mCoreTemperatureFromService: TemperatureState) : TemperatureText() {
            // The cast runs on every read, so the wrapped state must be
            // TemperatureState.Temperature.
            val celsius: Float
                get() = (mCoreTemperatureFromService as TemperatureState.Temperature).temperatureC

            override fun buildLabels(resources: Resources): Pair<() -> String, () -> String> =
                Pair(
                    { resources.getString(R.string.temperature_celsius, celsius) },
                    { resources.getString(R.string.temperature_fahrenheit, celsius.roundToInt().toFahrenheit()) }
                )

            // Prints as the wrapped state, so two wrappers of equal-printing states print alike.
            override fun toString(): String = mCoreTemperatureFromService.toString()
        }

        /**
         * Shared by the states that have no reading, so both labels come from fixed placeholder
         * resources.
         */
        abstract class PlaceholderTemperature : TemperatureText() {
            override fun buildLabels(resources: Resources): Pair<() -> String, () -> String> =
                Pair(
                    { resources.getString(R.string.temperature_placeholder_celsius) },
                    { resources.getString(R.string.temperature_placeholder_farenheit) }
                )
        }

        object NotReadyTemperature : PlaceholderTemperature() {
            override fun toString(): String = TemperatureState.NoDataYet.toString()
        }

        object FailedTemperature : PlaceholderTemperature() {
            override fun toString(): String = TemperatureState.TimeOut.toString()
        }
    }
}

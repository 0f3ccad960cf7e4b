/*
 * Streams device locations from the fused location provider, and supplies a recent
 * network-provider fix as the fallback last location. Subscribing to locationStream fetches the
 * fused client. The first subscriber registers one LocationUpdateCallback; later subscribers only
 * raise activeSubscriptions, and disposing the last one unregisters it. The callback pushes each
 * result into the inherited locationSubject, which switchMap hands to every subscriber once the
 * client has been emitted. The client, the callback and the count are shared mutable state,
 * changed only inside synchronized(this) blocks on this instance.
 */
package com.welvevia.dynoroad.core.utils

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.lang.ref.WeakReference
import com.badoo.reaktive.observable.switchMap
import unnamed.CommandCallbacks
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.utils.handleReaktiveError
import unnamed.NullIntegerProvider
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.observable.doOnBeforeNext
import unnamed.SettingsStoreFacade
import com.badoo.reaktive.observable.doOnBeforeDispose
import kotlin.time.toDuration
import kotlin.time.DurationUnit
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

class FusedGpsLocationSource(
    private val context: Context,
    gpsProvider: CommandCallbacks,
    optionalFactory: OptionalFactory,
    settingsStoreFacade: SettingsStoreFacade
) : LocationSourceBase(gpsProvider, optionalFactory, settingsStoreFacade) {

    /**
     * Set together with locationCallback when the first subscriber registers, and cleared when the
     * last one disposes, so both stay null while nobody listens.
     */
    private var fusedClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null
    /**
     * Number of live subscriptions sharing the single registered callback.
     */
    private var activeSubscriptions = 0
    /**
     * Cold stream: each subscription runs the block below and emits its own client, so the
     * counting hooks fire once per subscriber.
     */
    private val locationStream: Observable<Location2> =
                    onAssembleObservable(
                        object : Observable<FusedLocationProviderClient> {
                            override fun subscribe(downstream: ObservableObserver<in FusedLocationProviderClient>) {
                                val subscriber = FusedLocationSubscriber(downstream)
                                downstream.onSubscribe(subscriber)
                                try {
                                    // The client is emitted synchronously inside subscribe and
                                    // this inner stream never completes, so the subscription stays
                                    // open until disposed. A throw from
                                    // getFusedLocationProviderClient goes to onError instead, and
                                    // no client is emitted.
                                    subscriber.onNext(LocationServices.getFusedLocationProviderClient(context))
                                } catch (throwable: Throwable) {
                                    handleReaktiveError(throwable) { subscriber.onError(it) }
                                }
                            }
                        }
                    )
                .doOnBeforeNext { client ->
                    synchronized(this) {
                        // Counted before the null check so that every subscriber, not only the
                        // first, is matched by a decrement in the dispose hook.
                        activeSubscriptions++
                        if (locationCallback == null) {
                            fusedClient = client
                            val locationRequest = createLocationRequest()
                            val callback = LocationUpdateCallback(this)
                            locationCallback = callback
                            // Updates are delivered on the main looper, so onLocationResult and
                            // the subject's onNext both run on the main thread.
                            client.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
                        }
                    }
                }
            .doOnBeforeDispose {
                synchronized(this) {
                    activeSubscriptions--
                    if (activeSubscriptions <= 0) {
                        // Clamped so that a dispose without a matching increment cannot leave the
                        // count below zero, which would let a later dispose unregister while
                        // another subscriber is still listening.
                        activeSubscriptions = 0
                        // Removal uses the same callback instance passed to
                        // requestLocationUpdates; the client reference is dropped so the next
                        // first subscriber stores the client it was emitted.
                        locationCallback?.let { callback ->
                            fusedClient?.removeLocationUpdates(callback)
                            fusedClient = null
                        }
                        locationCallback = null
                    }
                }
            }
        .switchMap { locationSubject }

    companion object {
        /**
         * Built once in the companion and shared by all instances, so createLocationRequest
         * returns this same object every time. The intervals are in milliseconds: updates are
         * wanted every 100 ms and accepted as often as every 50 ms.
         */
        private val locationRequest: LocationRequest = LocationRequest.create().apply {
            setInterval(100L)
            setFastestInterval(50L)
            setPriority(100)
        }

        fun createLocationRequest(): LocationRequest = locationRequest
    }

    override fun observeLocation(): Observable<Location2> = locationStream

    override fun getLastLocation2(): Optional<Location2> {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val lastKnownLocation =
            locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        // Only a network fix from the last five minutes is used.
        val validLocation = lastKnownLocation?.takeIf {
            val lastUpdateTime = Instant.fromEpochMilliseconds(it.time)
            val now = Clock.System.now()
            // The window includes its old end and excludes now: a fix exactly 5 minutes old
            // passes, one 5 minutes and 1 ms old fails, and one stamped at now or in the future
            // also fails.
            now.minus(5L.toDuration(DurationUnit.MINUTES)).compareTo(lastUpdateTime) <= 0 &&
                lastUpdateTime.compareTo(now) < 0
        }
        val location2 = validLocation?.let { toGpsLocation(it) }
        // No fix, or a stale one, gives an empty Optional rather than null.
        return optionalFactory.ofNullable(location2)
    }

    /**
     * The base class passes this token to gpsProvider.executeWithCompletion before it chooses
     * between live and last-known locations.
     */
    override fun getGpsSettings(): CommandCallbacks.CommandToken = NullIntegerProvider

    /**
     * Narrows latitude, longitude and altitude from Double to Float; time, accuracy and the other
     * Location fields are dropped.
     */
    private fun toGpsLocation(location: Location): Location2 =
        Location2(
            location.latitude.toFloat(),
            location.longitude.toFloat(),
            location.altitude.toFloat()
        )

    // Holds the source weakly so a registered callback does not keep it alive.
    private class LocationUpdateCallback(parent: FusedGpsLocationSource) : LocationCallback() {
        private val parent: WeakReference<FusedGpsLocationSource> = WeakReference(parent)

        override fun onLocationResult(locationResult: LocationResult) {
            // Once the source has been garbage collected, results are ignored; a result with no
            // lastLocation returns early and emits nothing.
            parent.get()?.let { parent ->
                parent.locationSubject.onNext(
                    parent.toGpsLocation(locationResult.lastLocation ?: return)
                )
            }
        }
    }

    /**
     * Emitter that bridges the client lookup to Reaktive: values pass through only until disposal,
     * and at most one terminal event is delivered.
     */
    private class FusedLocationSubscriber<T>(
        private val downstream: ObservableObserver<in T>
    ) : SerialDisposable(), ObservableEmitter<T> {

        override fun setDisposable(d: Disposable?) {
            set(d)
        }

        override fun onNext(value: T) {
            if (!isDisposed) {
                downstream.onNext(value)
            }
        }

        override fun onError(error: Throwable) {
            if (!isDisposed) {
                // The held disposable is detached before dispose(), so it is released only after
                // downstream has been told; the finally block still releases it if the downstream
                // callback throws.
                val downstreamNow = replace(null)
                try {
                    // Marking this emitter disposed first turns any later onNext, onError or
                    // onComplete into a no-op.
                    dispose()
                    downstream.onError(error)
                } finally {
                    if (downstreamNow != null) {
                        downstreamNow.dispose()
                    }
                }
            }
        }

        override fun onComplete() {
            if (!isDisposed) {
                // Same order as onError: detach, mark disposed, notify downstream, then release.
                val downstreamNow = replace(null)
                try {
                    dispose()
                    downstream.onComplete()
                } finally {
                    if (downstreamNow != null) {
                        downstreamNow.dispose()
                    }
                }
            }
        }
    }
}

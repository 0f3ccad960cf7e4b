/*
 * Turns a stream of settings into an optional location for subclasses that supply live and
 * last-known fixes. Each settings emission runs the GPS settings command through gpsProvider. The
 * resulting flag then picks either the first live fix from observeLocation, wrapped in an
 * Optional, or the subclass's last known location. Both steps use switchMap, so a new settings
 * emission cancels a pending command or a pending wait for a fix. Subclasses feed live fixes into
 * locationSubject.
 */
package com.welvevia.dynoroad.core.utils

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.observable.switchMap
import unnamed.CommandCallbacks
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.observable.take
import unnamed.SettingsModel
import unnamed.SettingsStoreFacade
import com.badoo.reaktive.subject.publish.PublishSubject

abstract class LocationSourceBase(
    private val gpsProvider: CommandCallbacks,
    protected val optionalFactory: OptionalFactory,
    settingsStoreFacade: SettingsStoreFacade
) {
    /**
     * Consumed with take(1) in locationObservable, so each true flag waits for just one live fix.
     */
    abstract fun observeLocation(): Observable<Location2>
    /**
     * Fallback used whenever the flag is false, including when the settings command failed.
     */
    protected abstract fun getLastLocation2(): Optional<Location2>
    abstract fun getGpsSettings(): CommandCallbacks.CommandToken

    /**
     * A PublishSubject does not replay, so only observers subscribed at the time of onNext see a
     * fix.
     */
    protected val locationSubject: PublishSubject<Location2> = PublishSubject()
    /**
     * Example: a true flag emits optionalFactory.of(first fix), while a false flag emits the last
     * known location, which may be empty.
     */
    val locationObservable: Observable<Optional<Location2>> = settingsStoreFacade.getSettings()
        .switchMap { input ->
            onAssembleObservable(GpsEnabledObservable(input))
        }
    .switchMap { enabled ->
        if (enabled) {
            // take(1) disposes the observeLocation subscription after the first fix, so a source
            // that registers updates per subscriber unregisters right away.
            observeLocation()
                .take(1)
            .map { gpsLocation ->
                optionalFactory.of(gpsLocation)
            }
        } else {
            // getLastLocation2 is called as soon as the false flag arrives, not later when the
            // result is subscribed.
            RxUtils.just(getLastLocation2())
        }
    }

    // Emits the settings' GPS flag once the GPS provider has run the settings command, false if it failed.
    private inner class GpsEnabledObservable(private val settingsModel: SettingsModel) :
        Observable<Boolean> {

        override fun subscribe(input: ObservableObserver<in Boolean>) {
            val subscriber = GpsEnabledSubscriber(input)
            // onSubscribe comes before the command so that downstream can dispose while the
            // command is still running.
            input.onSubscribe(subscriber)
            try {
                gpsProvider.executeWithCompletion(
                    getGpsSettings(),
                    {
                        // Each branch emits one flag and then completes, so every settings model
                        // yields at most one decision.
                        subscriber.onNext(settingsModel.gpsEnabled)
                        subscriber.onComplete()
                    },
                    {
                        subscriber.onNext(false)
                        subscriber.onComplete()
                    }
                )
            } catch (t: Throwable) {
                // A synchronous throw from executeWithCompletion is routed to onError, which ends
                // the outer locationObservable chain as well.
                handleReaktiveError(t) { error -> subscriber.onError(error) }
            }
        }
    }

    /**
     * Same emitter pattern as in the fused source: values pass until disposal, the first terminal
     * event wins, and the held disposable is released after downstream is notified.
     */
    private class GpsEnabledSubscriber(private val downstream: ObservableObserver<in Boolean>) :
        SerialDisposable(), ObservableEmitter<Boolean> {

        override fun setDisposable(d: Disposable?) {
            set(d)
        }

        override fun onNext(value: Boolean) {
            if (!isDisposed) {
                downstream.onNext(value)
            }
        }

        override fun onError(error: Throwable) {
            if (!isDisposed) {
                // Detached before dispose() so that it is disposed only after downstream.onError
                // returns or throws.
                val downstreamNow = replace(null)
                try {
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

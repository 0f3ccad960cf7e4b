package com.welvevia.dynoroad.core.utils

import unnamed.BehaviorSubject2
import unnamed.CombineOperator
import unnamed.CommandCallbacks
import unnamed.Disposable2
import unnamed.DisposableObserver
import unnamed.Emitter
import unnamed.ErrorUtils
import unnamed.FlatMapOperator
import unnamed.Observable2
import unnamed.ObservableFactory
import unnamed.ObservableOperators
import unnamed.Observer
import unnamed.SettingsModel
import unnamed.SettingsStoreFacade
import unnamed.SubjectFactory

/**
 * Subclasses supply the live stream, the last known fix and the command token that the GPS
 * provider runs before each flag read.
 */
abstract class LocationSourceBase(
    private val gpsProvider: CommandCallbacks,
    protected val optionalFactory: OptionalFactory,
    settingsStoreFacade: SettingsStoreFacade
) {
    abstract fun observeLocation(): Observable2<Location2>
    protected abstract fun getLastLocation2(): Optional<Location2>
    abstract fun getGpsSettings(): CommandCallbacks.CommandToken

    /**
     * Subclasses push fixes into this subject; FusedGpsLocationSource's update callback does so.
     */
    protected val locationSubject: BehaviorSubject2<Location2> = SubjectFactory.a()
    /**
     * observeLocation() is called inside a lambda, not by this initializer; calling it directly
     * here would read subclass fields before they are initialized.
     */
    val locationObservable: Observable2<Optional<Location2>> = CombineOperator.a(
        CombineOperator.a(settingsStoreFacade.observeSettings()) { input ->
            ObservableFactory.a(GpsEnabledObservable(input))
        }
    ) { enabled ->
        if (enabled) {
            FlatMapOperator.a(
                ObservableOperators.a(
                    observeLocation(),
                    1
                )
            ) { gpsLocation ->
                optionalFactory.of(gpsLocation)
            }
        } else {
            // A disabled flag gives a single last-known value, which may be empty.
            RxUtils.just(getLastLocation2())
        }
    }

    // Emits the settings' GPS flag once the GPS provider has run the settings command, false if it failed.
    private inner class GpsEnabledObservable(private val settingsModel: SettingsModel) :
        Observable2<Boolean> {

        override fun a(input: Observer<in Boolean>) {
            val subscriber = GpsEnabledSubscriber(input)
            // The subscriber goes to input before the command starts, so a callback that fires
            // synchronously finds it already in place.
            input.a(subscriber)
            try {
                gpsProvider.executeWithCompletion(
                    getGpsSettings(),
                    {
                        subscriber.a(settingsModel.isGpsEnabled)
                        subscriber.a()
                    },
                    {
                        // Failure of the command yields false and completion, never an error.
                        subscriber.a(false)
                        subscriber.a()
                    }
                )
            } catch (t: Throwable) {
                // Only exceptions thrown while starting the command reach the error path.
                ErrorUtils.a(t) { error -> subscriber.a(error) }
            }
        }
    }

    private class GpsEnabledSubscriber(private val downstream: Observer<in Boolean>) :
        DisposableObserver<Boolean>(), Emitter<Boolean> {

        override fun a(d: Disposable2) {
            b(d)
        }

        override fun a(value: Boolean) {
            if (!b()) {
                downstream.a(value)
            }
        }

        override fun a(error: Throwable) {
            if (!b()) {
                // The c(null) result is held across e_() and downstream.a, and gets e_() in
                // finally even when downstream throws.
                val downstreamNow = c(null)
                try {
                    e_()
                    downstream.a(error)
                } finally {
                    if (downstreamNow != null) {
                        downstreamNow.e_()
                    }
                }
            }
        }

        override fun a() {
            if (!b()) {
                val downstreamNow = c(null)
                try {
                    e_()
                    downstream.a()
                } finally {
                    if (downstreamNow != null) {
                        downstreamNow.e_()
                    }
                }
            }
        }
    }
}

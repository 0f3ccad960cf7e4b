/*
 * Resets the car models, then clears measurement results, then clears performance results. This
 * runs once on first subscription and again each time the connectivity monitor reports a lost
 * connection. Subscribing registers a weakly held callback with the monitor, and the callback
 * feeds retrySubject, which is merged behind an initial Unit. Each stage uses switchMap, so a new
 * trigger cancels any reset still running. replay(1).refCount() shares one run among all
 * subscribers and replays its last value, and disposing the last subscriber removes the listener.
 */
package unnamed

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import java.lang.ref.WeakReference
import io.reactivex.rxjava3.core.Observable as cfc

class ConnectivitySyncController(
    private val mCarStoreFacade: CarModelsFacade,
    private val mDisconnectedMonitor: ConnectivityObserver,
    private val mMeasurementResultStoreFacade: MeasurementResultRx,
    private val mPerformanceResultStoreFacade: PerformanceResultRx
) {
    private var connected = false
    private val retrySubject = PublishSubject.create<Unit>()
    private var onChangeListener: ((isConnected: Boolean) -> Unit)? = null
    private val resultFlow: cfc<Unit> =
        Observable.merge(
            Observable.just(Unit),
            retrySubject
        )
            .doOnSubscribe {
                connected = false
                mDisconnectedMonitor.addListener(
                    WeakParentCallback(this)
                        .also {
                            // The same callback instance is stored so that unregisterListener
                            // removes exactly the listener that was added.
                            onChangeListener = it
                        }
                )
            }
            .toFlowable(BackpressureStrategy.DROP)
            .toObservable()
            .switchMap {
                mCarStoreFacade.resetCarModels()
            }
            .switchMap {
                mMeasurementResultStoreFacade.clearResults()
            }
            .switchMap {
                mPerformanceResultStoreFacade.clearResults()
            }
            .doOnNext { _: Unit -> connected = true }
            .doOnDispose { -> unregisterListener() }
            .replay(1)
            .refCount()
    val results = resultFlow

    private fun unregisterListener() {
        onChangeListener?.let(mDisconnectedMonitor::removeListener)
        onChangeListener = null
    }

    // Holds the controller weakly so the connectivity monitor does not keep it alive
    private class WeakParentCallback(parent: ConnectivitySyncController) : (Boolean) -> Unit {
        private val parentRef = WeakReference(parent)

        override fun invoke(connected: Boolean) {
            onConnectionChanged(connected)
        }

        fun onConnectionChanged(connected: Boolean) {
            // Only a report of lost connectivity triggers a rerun, and a reconnect is ignored;
            // nothing happens once the controller has been garbage collected.
            if (!connected) {
                parentRef.get()?.retrySubject?.onNext(Unit)
            }
        }
    }
}

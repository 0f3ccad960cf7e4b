package unnamed

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * State of the intro screen while a remembered login waits to go home: the wait timeout, started
 * once when the view is first ready, and the connection state, read from the system.
 *
 * The ConnectivityObserver passes a "disconnected" flag: IntroFragment re-reads the connection
 * when a disconnection is reported (refreshConnectivity) and marks it back online otherwise
 * (stopConnectivityUpdates).
 */
class IntroViewModel(private val context: Context) : ViewModel() {

    private val timeoutEvents = BehaviorSubject.create<Unit>()
    private val connected = BehaviorSubject.create<Boolean>()
    private val disposables = CompositeDisposable()
    private var timeoutStarted = false

    /** Starts the wait timeout; a recreated view of the same screen keeps the running one. */
    fun onViewReady() {
        if (!timeoutStarted) {
            timeoutStarted = true
            Observable.timer(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .subscribe { timeoutEvents.onNext(Unit) }
                .addTo(disposables)
        }
    }

    /** Emits once the timeout has passed (at once if it already has). */
    fun waitForTimeout(): Observable<Unit> = timeoutEvents.take(1L)

    /** Reads the active network from the system and publishes whether it is connected. */
    fun refreshConnectivity() {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connected.onNext(connectivityManager?.activeNetworkInfo?.isConnected == true)
    }

    /** The connection is reported back: the offline state ends. */
    fun stopConnectivityUpdates() {
        connected.onNext(true)
    }

    /** Emits each time the state turns offline (at once if it is offline now). */
    fun observeOnOfflineEvents(): Observable<Unit> =
        connected.distinctUntilChanged().filter { !it }.map { }

    /** Emits each time the state turns online (at once if it is online now). */
    fun observeOnOnlineEvents(): Observable<Unit> =
        connected.distinctUntilChanged().filter { it }.map { }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        private const val TIMEOUT_MS = 3000L
    }
}

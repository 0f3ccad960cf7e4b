package unnamed

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.subject.behavior.BehaviorObservable
import com.badoo.reaktive.subject.behavior.BehaviorSubject
import com.badoo.reaktive.subject.Subject
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.subject.replay.ReplaySubject

/**
 * A Reaktive stream that holds its latest value: [accept] pushes a new value to every subscriber,
 * new subscribers get the current one first. It never ends and never fails.
 */
class Relay<T>(initialValue: T) : BehaviorObservable<T> {
    private val subject = BehaviorSubject(initialValue)

    override val value: T
        get() = subject.value

    override fun subscribe(observer: ObservableObserver<in T>) {
        subject.subscribe(observer)
    }

    fun accept(value: T) {
        subject.onNext(value)
    }

    /** The name SaveVehicleDataViewModel uses to read the relay as a plain stream. */
    fun asObservable(): Observable<T> = this

    /** The name LogOutViewModel uses for [accept]. */
    fun setValue(value: T) = accept(value)

    /** The name CompanyProfileEditor uses for [value]. */
    fun current(): T = value

    companion object {
        fun <T> create(initialValue: T): Relay<T> = Relay(initialValue)
    }
}

/** The factory names the callers use for [Relay.create]. */
object RelayFactory {
    fun <T> create(initialValue: T): Relay<T> = Relay(initialValue)

    fun <T> of(initialValue: T): Relay<T> = Relay(initialValue)
}

object Relays {
    fun <T> create(initialValue: T): Relay<T> = Relay(initialValue)

    fun <T> createDefault(initialValue: T): Relay<T> = Relay(initialValue)
}

object BehaviorRelays {
    fun <T> create(initialValue: T): Relay<T> = Relay(initialValue)
}

fun <T> createRelay(initialValue: T): Relay<T> = Relay(initialValue)

fun <T> stateOf(initialValue: T): Relay<T> = Relay(initialValue)

/**
 * A Reaktive stream fed through [accept], without a current value: backed by a publish subject
 * (subscribers get only later values) or a replay subject (they first get the buffered ones).
 */
class EventRelay<T>(private val subject: Subject<T>) : Observable<T> by subject {
    fun accept(value: T) {
        subject.onNext(value)
    }
}

object EventRelays {
    fun <T> create(): EventRelay<T> = EventRelay(PublishSubject())
}

object StateRelays {
    fun <T> create(initialValue: T): Relay<T> = Relay(initialValue)
}

object ReplayingRelays {
    fun <T> create(bufferSize: Int): EventRelay<T> = EventRelay(ReplaySubject(bufferSize))
}

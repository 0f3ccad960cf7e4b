package unnamed

import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.subject.behavior.BehaviorObservable
import com.badoo.reaktive.subject.behavior.BehaviorSubject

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

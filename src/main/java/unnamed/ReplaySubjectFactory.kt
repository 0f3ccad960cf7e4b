package unnamed

import com.badoo.reaktive.subject.replay.ReplaySubject

/**
 * Creates Reaktive replay subjects that keep the last [bufferSize] values for new subscribers.
 */
object ReplaySubjectFactory {
    fun <T> create(bufferSize: Int): ReplaySubject<T> = ReplaySubject(bufferSize)
}

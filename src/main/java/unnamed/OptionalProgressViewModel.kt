/*
 * Keeps one optional progress value and splits it into two streams. setProgress pushes the value
 * into progressSubject, with null as empty. presence emits Unit for each empty value, and
 * progressObservable emits the Int of each present one, so setProgress(40) reaches only the
 * latter. Reset and dismiss requests pass through their own subjects.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.subject.behavior.BehaviorSubject

class OptionalProgressViewModel(private val optionalFactory: OptionalFactory) {
    private val resetSubject = Subjects.create<Unit>()
    /**
     * Starts empty, so presence emits to a new subscriber before any value is set.
     */
    private val progressSubject = BehaviorSubject(optionalFactory.empty<Int>())
    private val dismissSubject = Subjects.create<Unit>()

    // Emits whenever the progress is cleared.
    private val presence = RxUtils.toUnit(
        progressSubject.filter(ProgressAvailableFilter),
    )

    private val progressObservable = Flows.map(
        progressSubject.filter(ProgressPresentFilter),
        ProgressValueMapper,
    )

    private val resetSignal = resetSubject
    private val dismissSignal = dismissSubject


    fun getPresenceSignal() = presence

    fun getProgress() = progressObservable

    fun getResetSignalStream() = resetSignal

    fun getDismissSignalStream() = dismissSignal

    fun setProgress(value: Int?) {
        progressSubject.onNext(optionalFactory.ofNullable(value))
    }

    fun requestReset() {
        resetSubject.onNext(Unit)
    }

    fun requestDismiss() {
        dismissSubject.onNext(Unit)
    }
}

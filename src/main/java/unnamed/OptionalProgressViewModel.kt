package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.RxUtils

class OptionalProgressViewModel(private val optionalFactory: OptionalFactory) {
    private val resetSubject = Subjects.create<Unit>()
    /**
     * Starts empty, so no progress value is emitted before the first setProgress call.
     */
    private val progressSubject = ValueSubjects.create(optionalFactory.empty<Int>())
    private val dismissSubject = Subjects.create<Unit>()

    // Emits whenever the progress is cleared.
    private val presence = RxUtils.toUnit(
        Mapping.filter(progressSubject, ProgressAvailableFilter),
    )

    /**
     * Carries only present values; clearing is reported through the presence signal instead.
     */
    private val progressObservable = Flows.map(
        Mapping.filter(progressSubject, ProgressPresentFilter),
        ProgressValueMapper,
    )

    private val resetSignal = resetSubject
    private val dismissSignal = dismissSubject


    fun getPresenceSignal() = presence

    fun getProgress() = progressObservable

    fun getResetSignalStream() = resetSignal

    fun getDismissSignalStream() = dismissSignal

    /**
     * Null clears the progress and fires the presence signal instead of a progress value.
     */
    fun setProgress(value: Int?) {
        progressSubject.emit(optionalFactory.ofNullable(value))
    }

    fun requestReset() {
        resetSubject.emit(Unit)
    }

    fun requestDismiss() {
        dismissSubject.emit(Unit)
    }
}

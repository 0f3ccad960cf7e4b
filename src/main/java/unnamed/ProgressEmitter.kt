package unnamed

internal class ProgressEmitter(private val sink: Emitter<CalibrationStatus>) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        // Each progress value is emitted as a Calibrating status.
        sink.onNext(Calibrating(progress))
    }

}

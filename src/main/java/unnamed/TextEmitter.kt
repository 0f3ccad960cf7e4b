package unnamed

internal class TextEmitter(private val sink: Emitter<CalibrationStatus>) : (String?) -> Unit {
    override fun invoke(message: String?) {
        // A null message is replaced by an empty string here.
        sink.onNext(CommunicationFailed(message ?: ""))
    }
}

/*
 * Emits each message on the sink as an HwCommunicationFailed status, using an empty string in
 * place of a null message.
 */
package unnamed

import unnamed.CalibrationStatus.HwCommunicationFailed as CommunicationFailed

import com.badoo.reaktive.observable.ObservableEmitter

internal class TextEmitter(private val sink: ObservableEmitter<CalibrationStatus>) : (String?) -> Unit {
    override fun invoke(message: String?) {
        sink.onNext(CommunicationFailed(message ?: ""))
    }
}

/*
 * Wraps each progress value in a GearRatioFound status and emits it on the sink; for example, 0.5f
 * becomes Calibrating(0.5f).
 */
package unnamed

import unnamed.CalibrationStatus.GearRatioFound as Calibrating

import com.badoo.reaktive.observable.ObservableEmitter

internal class ProgressEmitter(private val sink: ObservableEmitter<CalibrationStatus>) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        sink.onNext(Calibrating(progress))
    }

}

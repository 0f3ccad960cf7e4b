/*
 * Feeds each progress integer, wrapped in an Optional, into the view model's normalizationSignal.
 */
package unnamed

class ProgressIntEmitter(private val viewModel: MeasurementUpdateViewModel) {
    fun emitProgress(i: Int) { viewModel.normalizationSignal.onNext(viewModel.mOptionalFactory.of(i)) }
}

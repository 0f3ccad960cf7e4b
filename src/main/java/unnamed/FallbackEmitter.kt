package unnamed

import com.welvevia.dynoroad.core.utils.Optional

class FallbackEmitter(private val emitter: sr<Optional<Version>>, private val viewModel: MeasurementUpdateViewModel) {
    /**
     * Emits an empty version and completes, so downstream still gets one value.
     */
    fun emitDefault() {
        emitter.a(viewModel.commandFactory.empty())
        emitter.a()
    }
}

package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal class FwFallbackHandler(
        private val sink: sr<Optional<Version>>,
        private val viewModel: CalibrationMeasurementViewModel
) : Function0<Unit> {

    override fun invoke() {
        onFwFallback()
    }
    /**
     * Same outcome as an error message: an empty Optional followed by a().
     */
    fun onFwFallback() {
        sink.a(viewModel.optionalFactory.empty())
        sink.a()
    }
}

package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal class FwErrorMessageHandler(
        private val sink: sr<Optional<Version>>,
        private val viewModel: CalibrationMeasurementViewModel
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        onFwErrorMessage(it)
    }
    /**
     * The message text is dropped; an error still yields an empty Optional, followed by a().
     */
    fun onFwErrorMessage(it: String) {
        sink.a(viewModel.optionalFactory.empty())
        sink.a()
    }
}

/*
 * Reduces an OperationResult to its resultModel and discards the rest of the wrapper.
 * CreateMeasurementMapper maps each service emission through it, so later steps see only the
 * Optional create response, whether empty or filled.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.Optional

object ResponseUnwrapper :
    (OperationResult<Optional<MeasurementsCreateResponseModel>>) -> Optional<MeasurementsCreateResponseModel> {

    override fun invoke(operationResult: OperationResult<Optional<MeasurementsCreateResponseModel>>): Optional<MeasurementsCreateResponseModel> {
        return unwrapResponse(operationResult)
    }

    private fun unwrapResponse(operationResult: OperationResult<Optional<MeasurementsCreateResponseModel>>): Optional<MeasurementsCreateResponseModel> {
        return operationResult.resultModel
    }
}

/*
 * Declares the car operations a repository offers, each returning a reaktive Observable of
 * Optional response models. Only creation wraps its result in OperationResult, which exposes the
 * client-error flag, and creation allows an offline answer by default.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.CarCreateRequestModel
import com.welvevia.dynoroad.core.rest.models.CarCreateResponseModel
import com.welvevia.dynoroad.core.rest.models.CarGetResponseModel
import com.welvevia.dynoroad.core.rest.models.CarUpdateRequestModel
import com.welvevia.dynoroad.core.rest.models.CarUpdateResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.Observable as sp

interface CarsRepository {
    fun getCars(): sp<Optional<out CarGetResponseModel>>

    fun createObservable(
        body: CarCreateRequestModel,
        allowOffline: Boolean = true
    ): sp<OperationResult<out Optional<out CarCreateResponseModel>>>

    fun updateCar(id: Int, request: CarUpdateRequestModel): sp<Optional<out CarUpdateResponseModel>>

    fun hasCar(id: Int): sp<Boolean>
}

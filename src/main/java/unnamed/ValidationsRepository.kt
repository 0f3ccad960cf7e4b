/*
 * Declares fetching validation rules and holds the fixed list of model and method keys to fetch
 * them for.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.ValidationsResponseModel
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.Observable as sp

interface ValidationsRepository {

    fun getValidations(): sp<List<ValidationsResponseModel>>

    companion object ValidationModels {
        // Three keys, for car, measurement and performance creation, in that order.
        private val validationModels = listOf(

            RequestValidatorProvider.KEYS.carCreateKey,

            RequestValidatorProvider.KEYS.measurementCreateKey,

            RequestValidatorProvider.KEYS.performanceCreateKey
        )

        val validationModels2: List<ModelMethod>
            get() {
                return validationModels
            }
    }
}

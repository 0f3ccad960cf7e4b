/*
 * Declares the Retrofit endpoint for version validation.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import pl.zalroto.dynoroad.rest.model.ValidateBodyModel
import pl.zalroto.dynoroad.rest.model.ValidateResponseBodyModel
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import io.reactivex.rxjava3.core.Single as cfi

interface VersionValidationService {

    /**
     * Posts the body as JSON to this path, relative to the Retrofit base URL, and yields a single
     * response through the aliased Single.
     */
    @Headers("Content-Type: application/json")
    @POST("api/version/android/validate")
    fun validate(@Body validateBodyModel: ValidateBodyModel): cfi<ValidateResponseBodyModel>

}

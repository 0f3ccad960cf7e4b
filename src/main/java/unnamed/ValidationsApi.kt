/*
 * Declares one Retrofit call that fetches validation data chosen by two path strings.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.ValidationsResponseModelImpl
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path

interface ValidationsApi {
    /**
     * Retrofit percent-encodes both strings into the path, so a slash in either cannot add
     * segments.
     */
    @Headers("Content-Type: application/json")
    @GET("api/validations/{model}/{method}")
    fun getValidation(
        @Header("Authorization") token: String,
        @Path("model") model: String,
        @Path("method") method: String,
    ): Call<ValidationsResponseModelImpl>
}

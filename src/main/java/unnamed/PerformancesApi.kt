/*
 * Declares Retrofit endpoints that list, create and delete performances, each taking the
 * Authorization header value from the caller. Each method only builds a Call, and no request is
 * sent until the caller runs execute or enqueue on it.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.PerformancesCreateRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.PerformancesCreateResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.PerformancesGetResponseModelImpl
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PerformancesApi {
    @Headers("Content-Type: application/json")
    @GET("api/performances")
    fun getPerformances(
        @Header("Authorization") token: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Call<PerformancesGetResponseModelImpl>

    @Headers("Content-Type: application/json")
    @POST("api/performances")
    fun createPerformance(
        @Header("Authorization") token: String,
        @Body model: PerformancesCreateRequestModelImpl
    ): Call<PerformancesCreateResponseModelImpl>

    /**
     * Sends no Content-Type header and returns the raw ResponseBody, which the caller must read or
     * close. The Int fills the {performance} path segment.
     */
    @DELETE("api/performances/{performance}")
    fun deletePerformance(
        @Header("Authorization") token: String,
        @Path("performance") performance: Int
    ): Call<ResponseBody>

}

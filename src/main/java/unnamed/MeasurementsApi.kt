/*
 * Declares Retrofit endpoints for listing, creating, updating, comparing and deleting
 * measurements, each taking the Authorization header value from the caller. Listing, creating and
 * updating send a hide query parameter that defaults to "base64_chart", and the caller can pass
 * another value.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.MeasurementsCompareRequestModel
import com.welvevia.dynoroad.core.rest.models.MeasurementsCompareResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.MeasurementsGetResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.MeasurementsUpdateRequestModel

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MeasurementsApi {
    /**
     * Kotlin fills default arguments at the call site, so getMeasurements(token, 1, 50) sends
     * page=1&per_page=50&hide=base64_chart.
     */
    @GET("api/measurements")
    @Headers("Content-Type: application/json")
    fun getMeasurements(
        @Header("Authorization") bearerToken: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("hide") hideDataSet: String? = "base64_chart"

    ): Call<MeasurementsGetResponseModelImpl>

    /**
     * measurementId fills {measurement}, and the reply comes back as a raw ResponseBody for the
     * caller to read.
     */
    @PATCH("api/measurements/{measurement}")
    fun updateMeasurement(
        @Header("Authorization") bearerToken: String?,
        @Path("measurement") measurementId: Int,
        @Body measurementsUpdateRequestModel: MeasurementsUpdateRequestModel?,
        @Query("hide") hideDataSet: String? = "base64_chart"

    ): Call<ResponseBody>

    /**
     * The comparison request goes in the JSON body, and the result is parsed into
     * MeasurementsCompareResponseModelImpl.
     */
    @POST("api/measurements/compare")
    @Headers("Content-Type: application/json")
    fun compareMeasurements(
        @Header("Authorization") bearerToken: String?,
        @Body measurementsCompareRequestModel: MeasurementsCompareRequestModel?
    ): Call<MeasurementsCompareResponseModelImpl>

    @POST("api/measurements")
    @Headers("Content-Type: application/json")
    fun createMeasurement(
        @Header("Authorization") bearerToken: String?,
        @Body measurementsCreateRequestModel: MeasurementsCreateRequestModelImpl?,
        @Query("hide") hideDataSet: String? = "base64_chart"
    ): Call<MeasurementsCreateResponseModelImpl>

    /**
     * No hide parameter is sent here, and only the status and raw body come back.
     */
    @DELETE("api/measurements/{measurement}")
    fun deleteMeasurement(
        @Header("Authorization") bearerToken: String?,
        @Path("measurement") measurementId: Int
    ): Call<ResponseBody>

    /**
     * The empty companion gives extension functions a receiver to attach to as MeasurementsApi.
     */
    companion object
}

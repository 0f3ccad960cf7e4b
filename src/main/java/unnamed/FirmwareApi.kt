/*
 * Declares Retrofit endpoints that list firmware for a device serial number page by page, and
 * download one firmware version as a raw body.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.FirmwareListResponseModelImpl

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface FirmwareApi {
    @GET("api/firmware/list/sn/{serialNumber}")
    @Headers("Content-Type: application/json")
    fun getFirmwareList(
        @Header("Authorization") bearerToken: String?,
        @Path("serialNumber") serialNumber: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Call<FirmwareListResponseModelImpl>

    /**
     * The serial number and version fill two path segments, and the returned ResponseBody streams
     * the file, which must be closed once read.
     */
    @GET("api/firmware/download/sn/{serialNumber}/{version}")
    @Headers("Content-Type: application/json")
    fun downloadFirmware(
        @Header("Authorization") bearerToken: String?,
        @Path("serialNumber") serialNumber: String?,
        @Path("version") version: String?
    ): Call<ResponseBody>
}

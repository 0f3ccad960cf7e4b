/*
 * Declares Retrofit endpoints that read, update and preview settings, each sending the caller's
 * token as the Authorization header. Reading and updating both decode into the same response
 * model, so a caller can handle either result the same way.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsPreviewChartRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.SettingsPreviewChartResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.SettingsRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.SettingsResponseModelImpl
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST

interface SettingsApi {
    @Headers("Content-Type: application/json")
    @GET("api/settings")
    fun getSettings(@Header("Authorization") token: String): Call<SettingsResponseModelImpl>

    @Headers("Content-Type: application/json")
    @PATCH("api/settings")
    fun updateSettings(
        @Header("Authorization") token: String,
        @Body model: SettingsRequestModelImpl
    ): Call<SettingsResponseModelImpl>

    /**
     * Posts to its own path under api/settings with its own request and response models, apart
     * from the PATCH update above.
     */
    @Headers("Content-Type: application/json")
    @POST("api/settings/chart/preview")
    fun previewSettingsChart(
        @Header("Authorization") token: String,
        @Body model: SettingsPreviewChartRequestModelImpl
    ): Call<SettingsPreviewChartResponseModelImpl>

}

/*
 * Declares Retrofit endpoints for vehicle brands and, by brand, their models and engines. All
 * three are paged the same way, sending page, per_page and a sort string as query parameters. The
 * models and engines calls also need an Int brand id for the {brand} path segment.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.VehiclesBrandsResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.VehiclesEnginesResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.VehiclesModelsResponseModelImpl
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface VehiclesApi {
    /**
     * Despite their names, query is sent as the q[sort] parameter and pageSize as per_page.
     */
    @Headers("Content-Type: application/json")
    @GET("api/v1/mapeditor/brands")
    fun getBrands(
        @Header("Authorization") token: String,
        @Query("page") page: Int,
        @Query("per_page") pageSize: Int,
        @Query("q[sort]") query: String
    ): Call<VehiclesBrandsResponseModelImpl>

    @Headers("Content-Type: application/json")
    @GET("api/v1/mapeditor/brands/{brand}/models")
    fun getModels(
        @Header("Authorization") token: String,
        @Path("brand") brandId: Int,
        @Query("page") page: Int,
        @Query("per_page") pageSize: Int,
        @Query("q[sort]") query: String
    ): Call<VehiclesModelsResponseModelImpl>

    @Headers("Content-Type: application/json")
    @GET("api/v1/mapeditor/brands/{brand}/engines")
    fun getEngines(
        @Header("Authorization") token: String,
        @Path("brand") brandId: Int,
        @Query("page") page: Int,
        @Query("per_page") pageSize: Int,
        @Query("q[sort]") query: String
    ): Call<VehiclesEnginesResponseModelImpl>
}

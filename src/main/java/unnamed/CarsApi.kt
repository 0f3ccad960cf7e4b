/*
 * Declares Retrofit endpoints for listing, creating, updating and deleting cars, each taking the
 * Authorization header value from the caller. The list is fetched page by page, and update and
 * delete address one car by its id in the path.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.CarCreateRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.CarCreateResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.CarGetResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.CarUpdateRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.CarUpdateResponseModelImpl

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

interface CarsApi {
    /**
     * page and per_page become query parameters: page 2 and perPage 20 request
     * api/cars?page=2&per_page=20.
     */
    @GET("api/cars")
    @Headers("Content-Type: application/json")
    fun getCars(
        @Header("Authorization") bearerToken: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Call<CarGetResponseModelImpl>

    /**
     * carId fills the {car} segment, so carId 7 patches api/cars/7.
     */
    @PATCH("api/cars/{car}")
    fun updateCar(
        @Header("Authorization") bearerToken: String?,
        @Path("car") carId: Int,
        @Body carUpdateRequestModel: CarUpdateRequestModelImpl?
    ): Call<CarUpdateResponseModelImpl>

    @POST("api/cars")
    @Headers("Content-Type: application/json")
    fun createCar(
        @Header("Authorization") bearerToken: String?,
        @Body carCreateRequestModel: CarCreateRequestModelImpl?
    ): Call<CarCreateResponseModelImpl>

    /**
     * The raw ResponseBody is returned, so the caller reads any reply content itself.
     */
    @DELETE("api/cars/{car}")
    fun deleteCar(@Header("Authorization") bearerToken: String?, @Path("car") carId: Int): Call<ResponseBody>
}

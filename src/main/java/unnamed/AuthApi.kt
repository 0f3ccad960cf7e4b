/*
 * Declares Retrofit endpoints for authentication: authorizing, logging in, checking the logged-in
 * status and uploading an avatar. Each method only builds a Call, and nothing is sent until the
 * caller runs execute or enqueue on it. The status and avatar endpoints take the whole
 * Authorization header value as a parameter, so the caller supplies that string on every call.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.AuthAuthorizeRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.AuthAuthorizeResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.AuthLoggedResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.AuthLoginRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.AuthLoginResponseModelImpl

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface AuthApi {
    @POST("api/authorize")
    @Headers("Content-Type: application/json")
    fun authorize(@Body authAuthorizeRequestModel: AuthAuthorizeRequestModelImpl?): Call<AuthAuthorizeResponseModelImpl>

    @POST("api/login")
    @Headers("Content-Type: application/json")
    fun login(@Body authLoginRequestModel: AuthLoginRequestModelImpl?): Call<AuthLoginResponseModelImpl>

    @GET("api/logged")
    @Headers("Content-Type: application/json")
    fun getLoggedStatus(@Header("Authorization") bearerToken: String?): Call<AuthLoggedResponseModelImpl>

    @Multipart
    @POST("api/avatar")
    fun uploadAvatar(
        @Header("Authorization") bearerToken: String?,
        @Part file: MultipartBody.Part?
    ): Call<ResponseBody>
}

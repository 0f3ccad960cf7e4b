/*
 * Fetches any URL as a raw body, resolving a relative URL against the base URL.
 */
package unnamed

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface UrlDownloadApi {
    @GET
    fun downloadUrl(@Url url: String): Call<ResponseBody>
}

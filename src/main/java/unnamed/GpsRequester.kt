/*
 * Sends location requests to a CommandCallbacks provider. createParameters builds the
 * ResolutionParams, and both request methods pass them to the provider as a command token, with or
 * without a success callback.
 */
package unnamed

import android.app.Activity

class GpsRequester(private val mCoreGpsProvider: CommandCallbacks) {
    /**
     * Every argument defaults to null, and the three getters of the anonymous object return
     * exactly the values captured here.
     */
    fun createParameters(activity: Activity? = null,
                                      requestCode: Int? = null,
                                      resolvableException: com.google.android.gms.common.api.ResolvableApiException? = null)
            : ResolutionParams = object : ResolutionParams() {
        override fun getRequestCode() = requestCode
        override fun getActivity() = activity
        override fun getResolvableException() = resolvableException
    }

    fun requestLocation(parameters: ResolutionParams,
                        successCallback: () -> Unit,
                        failureCallback: (Exception) -> Unit) {
        // The cast requires parameters to also be a CommandCallbacks.CommandToken; otherwise
        // Kotlin throws ClassCastException before the provider is called.
        mCoreGpsProvider.executeWithCompletion(parameters as CommandCallbacks.CommandToken, successCallback, failureCallback)
    }

    fun requestLocationWithFailure(parameters: ResolutionParams,
                                   failureCallback: ((Exception) -> Unit)? = null) {
        mCoreGpsProvider.execute(parameters as CommandCallbacks.CommandToken, failureCallback)
    }
}

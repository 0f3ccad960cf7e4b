/*
 * Checks through Google Play services whether the device location settings meet the fused GPS
 * location request, and can show the system dialog that lets the user change them.
 * executeWithCompletion runs the check and then reports success, starts resolution through
 * execute, or passes the error to the failure callback. Resolution needs a ResolutionParams token
 * with a request code, and the dialog's outcome reaches the activity under that code.
 */
package unnamed

import android.app.Activity
import android.content.IntentSender
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.welvevia.dynoroad.core.utils.FusedGpsLocationSource

internal class GpsProviderLocationSettingsProvider(private val mDiParameters: AppParameters) :
    CommandCallbacks {
    internal class ResolutionErrorParams(
        private val code: Int,
        private val errorActivity: Activity?,
        private val error: Exception
    ) : ResolutionParams() {
        override fun getRequestCode(): Int = code

        override fun getActivity(): Activity? = errorActivity

        /**
         * The cast holds because the only constructor call comes after checking that the error is
         * a ResolvableApiException.
         */
        override fun getResolvableException(): ResolvableApiException = error as ResolvableApiException
    }

    override fun executeWithCompletion(
        parameters: CommandCallbacks.CommandToken?,
        successCallback: () -> Unit,
        failureCallback: (Exception) -> Unit
    ) {
        parameters?.assertParameters()
        // The AppParameters given at binding must also be ContextParameters, or this cast throws
        // ClassCastException.
        val context = (mDiParameters as ContextParameters).context
        val activity = (parameters as? ResolutionParams)?.getActivity()
        val requestCode = (parameters as? ResolutionParams)?.getRequestCode()
        val locationSettingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(FusedGpsLocationSource.createLocationRequest()).build()
        val client = LocationServices.getSettingsClient(context)
        val settingsTask = client.checkLocationSettings(locationSettingsRequest)
        // With no executor given, both listeners run on the main thread.
        settingsTask
            .addOnSuccessListener {
                successCallback.invoke()
            }
            .addOnFailureListener { e ->
                // A resolvable failure is only resolved when the caller supplied a request code
                val errorParams: ResolutionParams? =
                    if (requestCode != null && e is ResolvableApiException) {
                        ResolutionErrorParams(requestCode, activity, e)
                    } else null
                if (errorParams != null) {
                    // On this path failureCallback runs only if sending the resolution intent
                    // fails.
                    execute(errorParams, failureCallback)
                } else {
                    failureCallback.invoke(e)
                }
            }
    }

    /**
     * The activity, request code and resolvable exception must all be non-null, since each !!
     * throws otherwise.
     */
    override fun execute(parameters: CommandCallbacks.CommandToken, failureCallback: ((Exception) -> Unit)?) {
        (parameters as ResolutionParams).let { params ->
            Triple(params.getActivity()!!, params.getRequestCode()!!, params.getResolvableException()!!)
        }.let { (activity, code, ae) ->
            try {
                ae.startResolutionForResult(activity, code)
            } catch (e: IntentSender.SendIntentException) {
                failureCallback?.invoke(e)
            }
        }
    }
}

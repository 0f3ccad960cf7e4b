/*
 * Carries a request code and, optionally, an activity and a resolvable error for the location
 * settings command.
 */
package unnamed

import android.app.Activity
import com.google.android.gms.common.api.ResolvableApiException

abstract class ResolutionParams : CommandCallbacks.CommandToken {
    abstract fun getRequestCode(): Int?
    open fun getActivity(): Activity? = null
    open fun getResolvableException(): ResolvableApiException? = null
}

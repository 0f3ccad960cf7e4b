// Stand-in for: Google Play services' location settings check (the Play services app, which is not
// installed in Robolectric, answers LocationServices.getSettingsClient(context).checkLocationSettings).
// A Robolectric shadow that a test names in @Config(shadows = …): it answers from Android's own
// location switch (LocationManager.isLocationEnabled, Robolectric's shadow of the system setting), as
// Play services does when the request needs no more than location to be on.
package stubs.playservices

import android.content.Context
import android.location.LocationManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @Implementation @JvmStatic
        fun getSettingsClient(context: Context): SettingsClient = LocationSettingsClient(context)
    }

    private class LocationSettingsClient(private val context: Context) : SettingsClient {
        override fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
            val on = (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled
            if (!on) return Tasks.forException(ApiException(Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)))
            val states = LocationSettingsStates(true, true, true, true, true, true)
            return Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, states)))
        }

        override fun getApiKey(): ApiKey<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> =
            throw UnsupportedOperationException("not called by the app")
    }
}

// Stand-in for: Google Play services' location settings check (the Play services app, which is not
// installed in Robolectric, answers LocationServices.getSettingsClient(context).checkLocationSettings).
// A Robolectric shadow that a test names in @Config(shadows = …): it answers from Android's own
// location switch (LocationManager.isLocationEnabled, Robolectric's shadow of the system setting), as
// Play services does when the request needs no more than location to be on: with location off it fails with a
// ResolvableApiException (RESOLUTION_REQUIRED) whose resolution opens Play services' prompt to turn location on
// (a test answers the prompt with the activity result, as the user's choice would). Its fused location client
// (LocationServices.getFusedLocationProviderClient) hands on to Android's GPS provider, whose fixes a test
// gives through Robolectric's shadow of LocationManager, as the fused provider does with the GPS fixes.
package stubs.playservices

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import java.lang.reflect.Proxy
import android.app.PendingIntent
import android.content.Intent
import com.google.android.gms.common.api.ResolvableApiException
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

        /** requestLocationUpdates(request, callback, looper) and removeLocationUpdates(callback), the members the app calls. */
        @Implementation @JvmStatic
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { proxy, method, args ->
                val callback = args?.firstOrNull { it is LocationCallback } as LocationCallback?
                when {
                    method.declaringClass == Any::class.java -> when (method.name) {
                        "equals" -> proxy === args!![0]
                        "hashCode" -> System.identityHashCode(proxy)
                        else -> "FusedLocationProviderClient(GPS provider)"
                    }
                    method.name == "requestLocationUpdates" && callback != null -> {
                        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        listeners[callback] = listener
                        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, (args!![0] as LocationRequest).intervalMillis, 0f, listener, args[2] as Looper)
                        Tasks.forResult<Void>(null)
                    }
                    method.name == "removeLocationUpdates" && callback != null -> {
                        listeners.remove(callback)?.let { manager.removeUpdates(it) }
                        Tasks.forResult<Void>(null)
                    }
                    else -> Tasks.forException<Any>(UnsupportedOperationException("not called by the app: ${method.name}"))
                }
            } as FusedLocationProviderClient
        }

        private val listeners = java.util.WeakHashMap<LocationCallback, LocationListener>()

        /** The action of the prompt's intent (Play services' location settings dialog). */
        const val SETTINGS_PROMPT = "com.google.android.gms.location.settings.CHECK_SETTINGS"
    }

    private class LocationSettingsClient(private val context: Context) : SettingsClient {
        override fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
            val on = (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled
            if (!on) return Tasks.forException(ResolvableApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null,
                PendingIntent.getActivity(context, 0, Intent(SETTINGS_PROMPT).setPackage("com.google.android.gms"), PendingIntent.FLAG_IMMUTABLE))))
            val states = LocationSettingsStates(true, true, true, true, true, true)
            return Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, states)))
        }

        override fun getApiKey(): ApiKey<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> =
            throw UnsupportedOperationException("not called by the app")
    }
}

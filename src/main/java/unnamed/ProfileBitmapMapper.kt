package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.rxjava3.functions.Function as MapFunction

/**
 * bitmap of a profile logo
 */
internal object ProfileBitmapMapper : MapFunction<ProfileSettingsModel, Pair<ProfileSettingsModel, Bitmap?>> {

    /**
     * retrieve bitmap from profile
     *
     * @param profile profile settings model
     * @return profile, photo bitmap
     */
    override fun apply(profile: ProfileSettingsModel): Pair<ProfileSettingsModel, Bitmap?> {

        //get photo, if any
        val bytes = profile.logo
        // A null logo gives a null bitmap. decodeByteArray also returns null for undecodable
        // bytes, so callers must handle a null second value.
        val bitmap = if (null != bytes) BitmapFactory.decodeByteArray(bytes, 0, bytes.size) else null
        return Pair(profile, bitmap)
    }
}

/*
 * Converts a chosen image file into PNG bytes for a logo. Only the path on the left side of the
 * Either is used. On the io scheduler the file is resized to 300×300 PNG by ImageCompressor. On
 * the computation scheduler it is decoded, re-encoded to PNG and recycled. On the ui scheduler the
 * bytes go to the callback.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Either
import com.welvevia.dynoroad.core.utils.EitherFactory
import com.welvevia.dynoroad.core.utils.OptionalFactory
import java.io.ByteArrayOutputStream
import java.io.File
import unnamed.AuthRepository as AuthServiceFacade
import unnamed.ProfileRepository as DsProfileSettingsStoreFacade

class ProfileImageViewModel(
    authServiceFacade: AuthServiceFacade,
    private val mContext: Context,
    eitherFactory: EitherFactory,
    optionalFactory: OptionalFactory,
    profileSettingsStoreFacade: DsProfileSettingsStoreFacade,
    schedulers: AppSchedulers,
    settingsServiceFacade: SettingsServiceFacade,
) : CompanyProfileEditor(
    authServiceFacade,
    eitherFactory,
    optionalFactory,
    profileSettingsStoreFacade,
    schedulers,
    settingsServiceFacade
) {

    override fun normalizeLogo(
        imagePathOrClientSpecificImageObject: Either<String, Any>,
        callback: (ByteArray) -> Unit,
    ) {
        //decode file and update selected image
        schedulers.io.schedule {
            val file =
                imagePathOrClientSpecificImageObject.left.toCacheFile()

            schedulers.computation.schedule {

                val bitmap = BitmapFactory.decodeFile(file.path)

                val baos = ByteArrayOutputStream()

                // PNG is lossless, so Android ignores the quality value of 100 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)

                val imageData = baos.toByteArray()

                // The bytes are already copied out, so the bitmap's memory can be freed before the
                // callback runs.
                bitmap.recycle()

                schedulers.ui.schedule {

                    callback(imageData)
                }
            }
        }
    }

    /**
     * The receiver is the file path taken from the Either's left side.
     */
    private fun String.toCacheFile(): File {
        return ImageCompressor.compress(mContext, File(this)) {
            resize(300, 300)
            outputFormat(Bitmap.CompressFormat.PNG)
        }
    }

}

/*
 * Keeps CarStore's dependencies as they are and changes only resizeImage. That method turns raw
 * image bytes into a decoded bitmap, passes it through trimBorders, and encodes the result again
 * as PNG bytes.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import com.welvevia.dynoroad.core.utils.VehicleLabelFormatter
import com.welvevia.dynoroad.core.utils.nullIfEmpty
import com.welvevia.dynoroad.core.utils.trimBorders
import java.io.ByteArrayOutputStream

class LogoImageResizer(
    carBrandLogoImageBytesCache: ByteLoader,
    carNameGenerator: VehicleLabelFormatter,
    database: AppDatabase,
    driveSystemTranslator: GearMapper,
    preconditions: Preconditions,
    schedulers: AppSchedulers
) : CarStore(
    carBrandLogoImageBytesCache,
    carNameGenerator,
    database,
    driveSystemTranslator,
    preconditions,
    schedulers
) {

    /**
     * Any step that yields null ends the chain with null. BitmapFactory.decodeByteArray returns
     * null for bytes it cannot decode, so unreadable input gives null rather than an exception.
     */
    override fun resizeImage(bytes: ByteArray?): ByteArray? {
        if (bytes == null) {
            return null
        }

        // The compressed stream is read back with toByteArray, so the caller gets a new array and
        // never the input bytes.
        return bytes
            .nullIfEmpty()
            ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            ?.trimBorders()
            ?.let { bitmap ->
                ByteArrayOutputStream().also { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                }.toByteArray()
            }
    }
}

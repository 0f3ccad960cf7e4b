/*
 * Queues a firmware update whose content is the fwKey string itself, not a name or path to look
 * up. The relay gets hwAddress paired with a lambda that builds a reader over that text.
 */
package unnamed

import android.content.ContentResolver
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.StreamLineReader
import java.io.ByteArrayInputStream

class ByteArrayFirmwareUpdater(
        abort: AbortHandler,
        contentResolver: ContentResolver,
        fwUpdateProcedure: FwUpdateProcedure,
        logger: Logger
) : DeviceFwUpdateViewModelImpl(
        abort,
        contentResolver,
        fwUpdateProcedure,
        logger
) {
    override fun onFwUpdateRequested(hwAddress: String, fwKey: String) {
        // toByteArray with no charset encodes as UTF-8, and each call to the lambda wraps a new
        // in-memory stream over those bytes.
        requestRelay.onNext(
                hwAddress to { StreamLineReader(ByteArrayInputStream(fwKey.toByteArray())) }
        )
    }
}

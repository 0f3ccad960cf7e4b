/*
 * Queues a firmware update for the device at hwAddress by passing the inherited requestRelay a
 * lambda that opens the asset named fwKey. Because it is a lambda, the asset is opened only when
 * the lambda is invoked.
 */
package unnamed

import android.content.ContentResolver
import android.content.res.AssetManager
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.StreamLineReader

class AssetFirmwareUpdater(
        abort: AbortHandler,
        private val mAssetManager: AssetManager,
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
        // The lambda returns a fresh StreamLineReader over a newly opened asset stream each time
        // it is called.
        requestRelay.onNext(
                hwAddress to { StreamLineReader(mAssetManager.open(fwKey)) }
        )
    }
}

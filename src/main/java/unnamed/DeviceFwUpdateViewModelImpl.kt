/*
 * Android version of the firmware update view model. It maps failure causes to message keys, or to
 * the cause's own text, and it opens the firmware file named by a content URI string through
 * ContentResolver.
 */
package unnamed

import com.badoo.reaktive.observable.*
import android.content.ContentResolver
import android.net.Uri
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.StreamLineReader

open class DeviceFwUpdateViewModelImpl(
    private val mAbort: AbortHandler,
    private val mContentResolver: ContentResolver,
    fwUpdateProcedure: FwUpdateProcedure,
    logger: Logger,
) : DeviceFwUpdateViewModelBase(fwUpdateProcedure, logger) {
    /* outputs */
    override val failureMessageObservable: Observable<String> = failureRelay.map { failureCause ->
        when (failureCause) {
            FwUpdateProcedure.Failure.CrcValidationFailure -> "unrecognized_firmware_contact_with_customer_support"
            FwUpdateProcedure.Failure.MalformedBinaryFailure -> "wrong_firmware_file"
            is FwUpdateProcedure.Failure.OtherFailure -> failureCause.cause
            else -> {
                // Any cause that is not one of the three handled kinds is passed to the abort
                // handler.
                mAbort("DeviceFwUpdateViewModelImpl::onHwFwUpdateFailureObservable: unrecognized cause:" + failureCause)
            }
        }
    }

    /* inputs */
    override fun startFwUpdate(hwAddress: String, jsonDataFile: String) {
        requestRelay.onNext(
            hwAddress to {
                // This runs only when the procedure calls the provider. If openInputStream returns
                // null, the !! throws at that point rather than in startFwUpdate.
                StreamLineReader(mContentResolver.openInputStream(Uri.parse(jsonDataFile)!!)!!)
            }
        )
    }

}

package unnamed

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.lifecycle.ViewModel

/**
 * ViewModel for device updates
 */
class DeviceConfigViewModel
    (context: Context, private val coreViewModel: DeviceFwUpdateViewModelBase, private val resources: Resources)
    : ViewModel() {

    //handle file upload
    fun importFromFile(hwAddress: String, jsonDataFile: Uri) {
        // Only the Uri's string form is passed on. This method does not open or read the file.
        coreViewModel.startFwUpdate(hwAddress, jsonDataFile.toString())
    }

    //handle firmware key upload
    fun storeKey(hwAddress: String, fwKey: String) {
        coreViewModel.onFwUpdateRequested(hwAddress, fwKey)
    }

    //handle resource removal
    fun removeHandle(handle: SequenceExecutor.Cancelable) {
        coreViewModel.disposeHandle(handle)
    }

    //observables
    val handles: RxStream<SequenceExecutor.Cancelable>
    val status: RxStream<Int>
    val done: RxStream<Unit>
    val failureMessage: RxStream<String>

    //set up
    init {
        handles = RxLiveData.from(coreViewModel.getUpdateObservable())
        status = RxLiveData.from(coreViewModel.getProgressObservable())
        done = RxLiveData.from(coreViewModel.getSuccessObservable())
        //resolve a string resource name, else keep the literal text
        failureMessage = RxLiveData.from(coreViewModel.getFailureMessageObservable()).map({ failureMessageResource ->
            val stringResourceId = resources.getIdentifier(failureMessageResource, "string", context.packageName)
            // getIdentifier returns 0 when no string resource has that name, so a plain message
            // passes through unchanged. A name that matches a string resource is replaced by that
            // resource's localized text.
            if (0 != stringResourceId) resources.getString(stringResourceId) else failureMessageResource
        })
    }
}

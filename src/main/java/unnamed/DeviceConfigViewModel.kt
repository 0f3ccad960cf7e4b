/*
 * Forwards firmware-update requests from the UI to the wrapped DeviceFwUpdateViewModelBase and
 * republishes its update, progress, success and failure streams, each passed through
 * RxLiveData.from. Only the failure stream is transformed: each message is looked up as a string
 * resource name in the app package and replaced by its localized text when such a resource exists.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * ViewModel for device updates
 */
class DeviceConfigViewModel
    (context: Context, private val coreViewModel: DeviceFwUpdateViewModelBase, private val resources: Resources)
    : ViewModel() {

    //handle file upload
    fun importFromFile(hwAddress: String, jsonDataFile: Uri) {
        // The Uri is passed on as its string form, so the core receives text, not an opened
        // stream.
        coreViewModel.startFwUpdate(hwAddress, jsonDataFile.toString())
    }

    //handle firmware key upload
    fun storeKey(hwAddress: String, fwKey: String) {
        coreViewModel.onFwUpdateRequested(hwAddress, fwKey)
    }

    //handle resource removal
    fun removeHandle(handle: SequenceExecutor.CommandHandle) {
        coreViewModel.disposeHandle(handle)
    }

    //observables
    val handles: Observable<SequenceExecutor.CommandHandle>
    val status: Observable<Int>
    val done: Observable<Unit>
    val failureMessage: Observable<String>

    //set up
    init {
        handles = RxLiveData.from(coreViewModel.updateObservable)
        status = RxLiveData.from(coreViewModel.progressObservable)
        done = RxLiveData.from(coreViewModel.successObservable)
        //resolve a string resource name, else keep the literal text
        failureMessage = RxLiveData.from(coreViewModel.failureMessageObservable).map({ failureMessageResource ->
            val stringResourceId = resources.getIdentifier(failureMessageResource, "string", context.packageName)
            // getIdentifier returns 0 when no string of that name exists, so a message such as
            // "fw_timeout" with no matching entry is emitted unchanged.
            if (0 != stringResourceId) resources.getString(stringResourceId) else failureMessageResource
        })
    }
}

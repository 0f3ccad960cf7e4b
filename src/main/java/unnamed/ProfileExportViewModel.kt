/*
 * Turns the entered company profile into a preview request for ChartPreviewViewModel and relays
 * its logo and submit streams. saveProfile encodes the logo on computeScheduler, then hops to
 * uiScheduler for the submit. The core is therefore called on the UI scheduler only after encoding
 * has finished.
 */
package unnamed

import io.reactivex.rxjava3.core.Scheduler
import android.graphics.Bitmap
import android.util.Base64
import androidx.lifecycle.ViewModel
import java.io.ByteArrayOutputStream
import io.reactivex.rxjava3.core.Observable

/**
 * ViewModel submitting company profile data
 */
internal class ProfileExportViewModel
    (private val coreViewModel: ChartPreviewViewModel, private val computeScheduler: Scheduler, private val uiScheduler: Scheduler) : ViewModel() {


    /**
     * encodes the logo and submits the profile data
     */
    fun saveProfile(address: String, city: String, companyName: String, country: String,
                    eMail: String, logo: Bitmap?, phoneNumber: String, website: String, zipCodeOrPostalCode: String) {
        computeScheduler.scheduleDirect {

            //encode logo to Base64
            var logo64: String? = null
            // A null logo leaves logo64 null, so the request goes out without an image.
            if (null != logo) {
                val byteArrayOutputStream = ByteArrayOutputStream()
                // PNG is lossless, so Bitmap.compress ignores the quality value 100 for this
                // format.
                logo.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                val byteArray = byteArrayOutputStream.toByteArray()
                // Base64.DEFAULT pads the output and inserts line breaks into long results.
                logo64 = Base64.encodeToString(byteArray, Base64.DEFAULT)
            }

            //submit on UI scheduler
            uiScheduler.scheduleDirect {
                coreViewModel.submitPreviewRequest(address, city, companyName, country,
                        eMail, logo64, phoneNumber, website, zipCodeOrPostalCode)
            }
        }
    }

    // Asks the core to refresh; no profile data is sent again.
    fun retry() {
        coreViewModel.requestRefresh()
    }

    val imageBytes: Observable<ByteArray>

    // Emits whenever the core's submitEnabled stream emits.
    val saved: Observable<Unit>


    init {

        //image bytes
        imageBytes = RxLiveData.from(coreViewModel.logoBytes)

        //saved events
        saved = RxLiveData.from(coreViewModel.submitEnabled)
    }
}

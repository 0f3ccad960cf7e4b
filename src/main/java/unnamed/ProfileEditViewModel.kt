/*
 * Relays edits of a company profile to CompanyProfileEditor, one setter per field, and exposes the
 * editor's streams to the screen. The profile stream is moved onto computeScheduler before
 * ProfileBitmapMapper decodes the logo bytes, so decoding runs off the thread that emitted the
 * profile. The result pairs the profile with a Bitmap, or with null when the profile has no logo.
 * The other streams pass through RxLiveData.from with no transformation.
 */
package unnamed

import io.reactivex.rxjava3.core.Scheduler
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * ViewModel for editing the company profile
 */
internal class ProfileEditViewModel
    (private val computeScheduler: Scheduler, private val coreViewModel: CompanyProfileEditor) : ViewModel() {

    /**
     * setter
     */
    fun setAddress(address: String) {
        coreViewModel.setAddress(address)
    }

    /**
     * setter
     */
    fun setCity(city: String) {
        coreViewModel.setCity(city)
    }

    /**
     * setter
     */
    fun setCompanyName(companyName: String) {
        coreViewModel.setCompanyName(companyName)
    }

    /**
     * setter
     */
    fun setCountry(country: String) {
        coreViewModel.setCountry(country)
    }

    /**
     * setter
     */
    fun setEmail(email: String) {
        coreViewModel.setEmail(email)
    }

    /**
     * setter
     */
    fun setImagePath(imagePath: String) {
        // The path goes to the editor's setLogoPath, so the logo is changed through this setter.
        coreViewModel.setLogoPath(imagePath)
    }

    /**
     * setter
     */
    fun setPhoneNumber(phoneNumber: String) {
        coreViewModel.setPhoneNumber(phoneNumber)
    }

    /**
     * setter
     */
    fun setWebsite(website: String) {
        coreViewModel.setWebsite(website)
    }

    /**
     * setter
     */
    fun setZipCode(zipCodeOrPostalCode: String) {
        coreViewModel.setZipCode(zipCodeOrPostalCode)
    }

    // Calls only the editor's refresh; no field is reset in this class.
    fun clearProfile() {
        coreViewModel.refresh()
    }

    /**
     * update observables
     */
    val profileWithPhoto: Observable<Pair<ProfileSettingsModel, Bitmap?>>
    // Raw logo bytes, left undecoded, unlike the bitmap in profileWithPhoto.
    val photoBytes: Observable<ByteArray>
    // loading, done and error come from anyChanged, settingsIdle and saveFailed respectively, so
    // what they signal is set by those editor streams.
    val loading: Observable<Boolean>
    val done: Observable<Unit>
    val error: Observable<Unit>
    val reset: Observable<Unit>

    /**
     * set up observers
     */
    init {

        //get profile
        profileWithPhoto = RxLiveData.from(coreViewModel
                .profile)

                //switch to the compute scheduler
                .observeOn(computeScheduler)

                //retrieve photo bitmap
                .map(ProfileBitmapMapper)

        //get photo bytes
        photoBytes = RxLiveData.from(coreViewModel.logo)

        //indicate update status
        loading = RxLiveData.from(coreViewModel.anyChanged)
        // Emits when the editor reports its settings idle.
        done = RxLiveData.from(coreViewModel.settingsIdle)
        // Emits when the editor reports that saving failed.
        error = RxLiveData.from(coreViewModel.saveFailed)

        //indicate reload status
        reset = RxLiveData.from(coreViewModel.settingsUpdateFailed)
    }
}

/*
 * Drives a company profile form with eight text inputs, one cropped image, a save control and a
 * chart preview button. The view model's streams push data into the views: profileWithPhoto fills
 * the inputs and image, photoBytes swaps in a newly cropped image, and loading, done, error and
 * reset control the save control and the blocking progress. Each input has a FieldWatcher that
 * writes its trimmed text to an mLast field and to a view model setter, and later profile
 * emissions refill the inputs from those fields. Image picking stores a request code in
 * pendingPhotoRequest, opens the cropper activity under request 203, and onActivityResult uses the
 * stored code to decide which views to change before passing the file path on. Listeners, watchers
 * and the presenter registration are added in onViewCreated and removed in onDestroyView, so those
 * two calls must stay paired.
 */
package pl.zalroto.dynoroad.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import java.lang.ref.WeakReference
import kotlin.reflect.KFunction2
import kotlin.reflect.KMutableProperty1
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.utils.setClickableState
import pl.zalroto.dynoroad.view.SimpleTextWatcher
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import androidx.core.content.ContextCompat as DrawableLoader
import unnamed.FormLayoutBinding
import unnamed.ProfileEditViewModel
import androidx.core.content.res.ResourcesCompat as ResourceLoader
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import unnamed.TokenStoreFacade
import unnamed.TokenStoreRx
import io.reactivex.rxjava3.kotlin.addTo

/**
 * Implements AvailabilityListener so that onTokensCleared can close this screen while the
 * presenter holds it as a listener.
 */
class ProfileFragment : BaseSettingsFragment<FormLayoutBinding>(), TokenStoreFacade.AvailabilityListener {
    /**
     * Created on first use, which happens in onViewCreated, so viewModelFactory must be non-null
     * by then or the !! throws.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory!!)[ProfileEditViewModel::class.java] }
    /**
     * Set in onCreate and cleared by the first profile emission; these fields belong to the
     * fragment, not the view, so they keep their values across onDestroyView and a later
     * onViewCreated.
     */
    private var initialLoad: Boolean = false
    /**
     * At most one of logoBitmap and logoData is set: a profile emission sets the bitmap and clears
     * the bytes, and a photoBytes emission does the reverse.
     */
    private var logoBitmap: Bitmap? = null
    private var logoData: ByteArray? = null
    /**
     * Holds 6293 or 17, written by the two image click listeners just before the cropper opens and
     * read by onActivityResult to choose the target views.
     */
    private var pendingPhotoRequest: Int? = null
    /**
     * Copied from the root layout's progress in onDestroyView, applied once in the next
     * onViewCreated, then cleared.
     */
    private var savedMotionProgress: Float? = null
    /**
     * Starts false for each new view and turns true once an image has been loaded;
     * ChartPreviewClickListener reads the image drawable only when this is true.
     */
    private var hasPhoto: Boolean = false
    private var companyNameWatcher: FieldWatcher? = null
    private var addressWatcher: FieldWatcher? = null
    private var zipWatcher: FieldWatcher? = null
    private var cityWatcher: FieldWatcher? = null
    private var countryWatcher: FieldWatcher? = null
    private var websiteWatcher: FieldWatcher? = null
    private var emailWatcher: FieldWatcher? = null
    private var phoneWatcher: FieldWatcher? = null
    /**
     * Cached trimmed input values, written only through FieldWatcher property references and read
     * back when the profile stream emits again.
     */
    private var mLastCompanyName: String? = null
    private var mLastAddress: String? = null
    private var mLastZipCodeOrPostalCode: String? = null
    private var mLastCity: String? = null
    private var mLastCountry: String? = null
    private var mLastPhoneNumber: String? = null
    private var mLastEmail: String? = null
    private var mLastWebsite: String? = null

    /**
     * Must be non-null from onViewCreated through onDestroyView, since both dereference it with
     * !!; clearBindings sets it to null.
     */
    @JvmField
    var presenter: TokenStoreRx? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FormLayoutBinding {
        return FormLayoutBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, so the first profile emission after creation fills the
        // inputs from the profile and not from the caches.
        initialLoad = true
        logoBitmap = null
        logoData = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val buttons = binding!!.buttonsBinding
        buttons.imageView.setImageDrawable(DrawableLoader.getDrawable(requireContext(), 2131230886))
        buttons.overlayView.setOnClickListener(BaseFragment.OpenDrawerClickListener(this))
        // Builds one label from three strings, with the first and third parts in the same font and
        // the middle part in a different one.
        binding!!.sixthLabel.text = SpannableBuilder()
                .append(getString(2131951932), SpanStyle().font(ResourceLoader.getFont(requireContext(), 2131296260)))
                .append(getString(2131951899), SpanStyle().font(ResourceLoader.getFont(requireContext(), 2131296257)))
                .append(getString(2131951891), SpanStyle().font(ResourceLoader.getFont(requireContext(), 2131296260)))
                .build()
        binding!!.headerBinding.row.root.text = getString(2131952358)
        binding!!.headerBinding.title.text = getString(2131951646)
        // The header divider opens the cropper with code 6293 and the content layout opens it with
        // code 17.
        binding!!.headerBinding.divider.setOnClickListener(CompanyLogoClickListener(this))
        binding!!.contentLayout.setOnClickListener(ProfilePhotoClickListener(this))
        binding!!.progressView.setRoundStrokeCaps()

        hasPhoto = false
        hideProgressBar()
        // Restores the layout position saved when the previous view was destroyed, then clears it
        // so it is applied only once.
        savedMotionProgress?.let {
            binding!!.root.progress = it
            savedMotionProgress = null
        }

        // Each emission is a pair of profile and optional bitmap, destructured here; adding it to
        // viewDisposables ties the subscription to the current view.
        viewModel.profileWithPhoto
                .observeOn(lifecycleProvider!!)
                .subscribe { (profile, signed) ->
                    logoBitmap = signed
                    logoData = null
                    hideBigBlockingProgressBar()
                    // With no bitmap the placeholder frame is shown; otherwise the content layout
                    // is shown and Glide loads the bitmap into imageSecond.
                    if (signed == null) {
                        binding!!.frameLayout.visibility = View.VISIBLE
                    } else {
                        binding!!.contentLayout.visibility = View.VISIBLE
                        Glide.with(this)
                                .load(signed)
                                .into(binding!!.imageSecond)
                        hasPhoto = true
                    }
                    // On the first emission the inputs come from the profile; on later ones they
                    // come from the mLast caches, so the user's edits are not overwritten by
                    // stored data.
                    if (initialLoad) {
                        binding!!.thirdInput.setText(profile.companyName)
                        binding!!.firstInput.setText(profile.address)
                        binding!!.eighthInput.setText(profile.zipCodeOrPostalCode)
                        binding!!.secondInput.setText(profile.city)
                        binding!!.fourthInput.setText(profile.country)
                        binding!!.sixthInput.setText(profile.phoneNumber)
                        binding!!.fifthInput.setText(profile.companyEMail)
                        binding!!.seventhInput.setText(profile.website)
                        initialLoad = false
                    } else {
                        // Each !! requires that field's watcher to have written a value before
                        // this emission; a field that is still null here throws.
                        binding!!.thirdInput.setText(mLastCompanyName!!)
                        binding!!.firstInput.setText(mLastAddress!!)
                        binding!!.eighthInput.setText(mLastZipCodeOrPostalCode!!)
                        binding!!.secondInput.setText(mLastCity!!)
                        binding!!.fourthInput.setText(mLastCountry!!)
                        binding!!.sixthInput.setText(mLastPhoneNumber!!)
                        binding!!.fifthInput.setText(mLastEmail!!)
                        binding!!.seventhInput.setText(mLastWebsite!!)
                    }
                }
                .addTo(viewDisposables)

        binding!!.footerBinding.text.text = getString(2131952216)
        // The save control starts non-clickable and changes only when the loading stream emits.
        binding!!.footerBinding.root.setClickableState(false)
        binding!!.actionBinding.string.setText(2131952169)
        binding!!.actionBinding.separator.setOnClickListener(ChartPreviewClickListener(this))

        // Each watcher pairs a cache property with a view model setter; for example, typing "
        // Main St " into firstInput stores "Main St" in mLastAddress and calls setAddress("Main
        // St").
        companyNameWatcher = FieldWatcher(this, ProfileFragment::mLastCompanyName, ProfileEditViewModel::setCompanyName)
                .also { binding!!.thirdInput.addTextChangedListener(it) }
        addressWatcher = FieldWatcher(this, ProfileFragment::mLastAddress, ProfileEditViewModel::setAddress)
                .also { binding!!.firstInput.addTextChangedListener(it) }
        zipWatcher = FieldWatcher(this, ProfileFragment::mLastZipCodeOrPostalCode, ProfileEditViewModel::setZipCode)
                .also { binding!!.eighthInput.addTextChangedListener(it) }
        cityWatcher = FieldWatcher(this, ProfileFragment::mLastCity, ProfileEditViewModel::setCity)
                .also { binding!!.secondInput.addTextChangedListener(it) }
        countryWatcher = FieldWatcher(this, ProfileFragment::mLastCountry, ProfileEditViewModel::setCountry)
                .also { binding!!.fourthInput.addTextChangedListener(it) }
        phoneWatcher = FieldWatcher(this, ProfileFragment::mLastPhoneNumber, ProfileEditViewModel::setPhoneNumber)
                .also { binding!!.sixthInput.addTextChangedListener(it) }
        emailWatcher = FieldWatcher(this, ProfileFragment::mLastEmail, ProfileEditViewModel::setEmail)
                .also { binding!!.fifthInput.addTextChangedListener(it) }
        websiteWatcher = FieldWatcher(this, ProfileFragment::mLastWebsite, ProfileEditViewModel::setWebsite)
                .also { binding!!.seventhInput.addTextChangedListener(it) }

        // The emitted flag is passed straight through as the clickable state, with
        // saveButtonClicked as the action bound to the footer.
        viewModel.loading
                .observeOn(lifecycleProvider!!)
                .subscribe { loading ->
                    binding!!.footerBinding.root.setClickableState(loading, ::saveButtonClicked)
                }
                .addTo(viewDisposables)

        // Emits the new image bytes after a crop; imageSecond is cleared and made visible before
        // Glide loads the bytes, which also brings it back after request 17 hid it.
        viewModel.photoBytes
                .observeOn(lifecycleProvider!!)
                .subscribe { companyLogoData ->
                    logoBitmap = null
                    logoData = companyLogoData
                    binding!!.imageSecond.setImageDrawable(null)
                    binding!!.imageSecond.visibility = View.VISIBLE
                    hideBigBlockingProgressBar()
                    Glide.with(this)
                            .load(companyLogoData)
                            .into(binding!!.imageSecond)
                    hasPhoto = true
                }
                .addTo(viewDisposables)

        viewModel.done
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    // The toast is shown from the callback, so it appears only after the blocking
                    // progress has been hidden.
                    hideBigBlockingProgressBar {
                        Toast.makeText(requireContext(), 2131952176, Toast.LENGTH_SHORT).show()
                    }
                }
                .addTo(viewDisposables)

        viewModel.error
                .observeOn(lifecycleProvider!!)
                .subscribe {
                    hideBigBlockingProgressBar {
                        Toast.makeText(requireContext(), 2131952177, Toast.LENGTH_SHORT).show()
                    }
                }
                .addTo(viewDisposables)

        viewModel.reset
                .observeOn(lifecycleProvider!!)
                .subscribe { hideBigBlockingProgressBar() }
                .addTo(viewDisposables)

        // Paired with removeListener in onDestroyView; without that removal the presenter would
        // keep calling a fragment whose view is gone.
        presenter!!.addListener(this)
    }

    /**
     * Only a successful result with request 203 is handled here; anything else goes to super. A
     * null crop result or a null file path is ignored, and so is a pendingPhotoRequest other than
     * 6293 or 17.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 203) {
                val result = CropImageContract().parseResult(resultCode, data)
                result?.let {
                    val path = it.getUriFilePath(requireContext())
                    if (path != null) {
                        when (pendingPhotoRequest) {
                            6293 -> {
                                // For code 6293 the placeholder frame is swapped for the content
                                // layout before the path goes to the view model.
                                binding?.frameLayout?.visibility = View.GONE
                                binding?.contentLayout?.visibility = View.VISIBLE
                                hideProgressBar()
                                viewModel.setImagePath(path)
                            }

                            17 -> {
                                // For code 17 imageSecond is hidden until photoBytes delivers the
                                // new image and shows it again.
                                binding?.imageSecond?.visibility = View.GONE
                                hideProgressBar()
                                viewModel.setImagePath(path)
                            }
                        }
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onTokensCleared() {
        // Closes this screen once the presenter reports that its tokens were cleared.
        popBackFragment()
    }

    override fun clearBindings() {
        // Because onDestroyView uses presenter!!, this must run only after onDestroyView has
        // removed the listener.
        presenter = null
        super.clearBindings()
    }

    override fun onDestroyView() {
        // Every watcher is dereferenced with !!, so this requires a preceding onViewCreated that
        // created all eight of them.
        presenter!!.removeListener(this)
        binding?.buttonsBinding?.overlayView?.setOnClickListener(null)
        binding?.headerBinding?.divider?.setOnClickListener(null)
        binding?.contentLayout?.setOnClickListener(null)
        binding?.thirdInput?.removeTextChangedListener(companyNameWatcher!!)
        companyNameWatcher = null
        binding?.firstInput?.removeTextChangedListener(addressWatcher!!)
        addressWatcher = null
        binding?.eighthInput?.removeTextChangedListener(zipWatcher!!)
        zipWatcher = null
        binding?.secondInput?.removeTextChangedListener(cityWatcher!!)
        cityWatcher = null
        binding?.fourthInput?.removeTextChangedListener(countryWatcher!!)
        countryWatcher = null
        binding?.sixthInput?.removeTextChangedListener(phoneWatcher!!)
        phoneWatcher = null
        binding?.fifthInput?.removeTextChangedListener(emailWatcher!!)
        emailWatcher = null
        binding?.seventhInput?.removeTextChangedListener(websiteWatcher!!)
        websiteWatcher = null
        binding?.actionBinding?.separator?.setOnClickListener(null)
        // Read before super.onDestroyView so that the layout position is captured while the
        // binding still exists.
        savedMotionProgress = binding?.root?.progress
        hideBigBlockingProgressBar()
        super.onDestroyView()
    }

    /**
     * Bound to the footer through the loading subscription; it hides the progress and then asks
     * the view model to clear the profile.
     */
    private fun saveButtonClicked() {
        hideProgressBar()
        viewModel.clearProfile()
    }

    /**
     * Both this and action return the same fixed tag string.
     */
    override val messageRes: String get() {
        return "SettingsProfileFragment"
    }

    override val action: String
        get() = "SettingsProfileFragment"

    /**
     * No-op: username changes do not affect this screen.
     */
    override fun onUsernameChanged(username: String) {}

    private class CompanyLogoClickListener(parent: ProfileFragment) : ImagePickerClickListener(parent) {
        override fun onClick(clickedView: View?) {
            launchCropper(6293)
        }
    }

    private class ProfilePhotoClickListener(parent: ProfileFragment) : ImagePickerClickListener(parent) {
        override fun onClick(clickedView: View?) {
            launchCropper(17)
        }
    }

    /**
     * Holds the fragment weakly so that a listener still attached to a view does not keep the
     * fragment alive.
     */
    private class ChartPreviewClickListener(parent: ProfileFragment) : View.OnClickListener {
        private val ref: WeakReference<ProfileFragment> = WeakReference(parent)

        override fun onClick(clickedView: View?) {
            ref.get()?.let { fragment ->
                val address = fragment.binding?.firstInput?.text.toString().trim()
                val city = fragment.binding?.secondInput?.text.toString().trim()
                val companyName = fragment.binding?.thirdInput?.text.toString().trim()
                val country = fragment.binding?.fourthInput?.text.toString().trim()
                val email = fragment.binding?.fifthInput?.text.toString().trim()
                // The preview photo is passed only when hasPhoto is true and the drawable is a
                // BitmapDrawable; otherwise it is null.
                val photo = if (fragment.hasPhoto) {
                    (fragment.binding?.imageSecond?.drawable as? BitmapDrawable)?.bitmap
                } else null
                val phoneNumber = fragment.binding?.sixthInput?.text.toString().trim()
                val website = fragment.binding?.seventhInput?.text.toString().trim()
                val zipCode = fragment.binding?.eighthInput?.text.toString().trim()
                // Opens the preview as a pop-up under a fixed tag, with the nine values in the
                // order the factory expects.
                fragment.popUpFragment(
                    ChartPreviewFragment.createWithContactInfo(
                        address, city, companyName, country, email,
                        photo, phoneNumber, website, zipCode
                    ),
                    "settings_chart_preview"
                )
            }
        }
    }

    /**
     * Shared base for the two image clickers; the weak reference makes a click do nothing once the
     * fragment is gone.
     */
    private abstract class ImagePickerClickListener(parent: ProfileFragment) : View.OnClickListener {
        private val ref: WeakReference<ProfileFragment> = WeakReference(parent)

        /** Remembers which image is being picked and opens the oval cropper for it. */
        protected fun launchCropper(requestCode: Int) {
            ref.get()?.let {
                // Must be set before the activity starts, because onActivityResult reads it to
                // decide which views to update.
                it.pendingPhotoRequest = requestCode
                // The cropper is set to an oval shape with a fixed aspect ratio, no guidelines and
                // PNG output; it returns under request 203, which onActivityResult matches.
                it.startActivityForResult(CropImageContract().createIntent(it.requireContext(), CropImageContractOptions(null, CropImageOptions().apply {
                        activityMenuIconColor = ResourceLoader.getColor(it.resources, 2131100285, null)
                        activityTitle = it.getString(2131951840)
                        cropShape = CropImageView.CropShape.OVAL
                        fixAspectRatio = true
                        guidelines = CropImageView.Guidelines.OFF
                        outputCompressFormat = Bitmap.CompressFormat.PNG
                        })), 203)
            }
        }
    }

    /** Stores the trimmed text in the cached field and forwards it to the view model. */
    private class FieldWatcher(
        parent: ProfileFragment,
        private val mCachedValue: KMutableProperty1<ProfileFragment, String?>,
        private val mViewModelDelegate: KFunction2<ProfileEditViewModel, String, Unit>
    ) : SimpleTextWatcher() {
        /**
         * If the fragment has been collected, text changes are ignored and neither the cache nor
         * the view model is updated.
         */
        private val ref: WeakReference<ProfileFragment> = WeakReference(parent)

        override fun afterTextChanged(editTextContent: Editable?) {
            ref.get()?.let {
                // Trims before storing, so the cache and the view model get the same value, with
                // surrounding whitespace removed.
                val value = editTextContent.toString().trim()
                mCachedValue.set(it, value)
                mViewModelDelegate(it.viewModel, value)
            }
        }
    }

    companion object {

        /**
         * Builds a new fragment with no arguments; its state comes from the view model and
         * presenter once it is attached.
         */
        fun create(): ProfileFragment {
            return ProfileFragment()
        }
    }
}

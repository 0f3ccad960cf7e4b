/*
 * Shows a PDF preview from the view model. When contact details are passed in, it asks the view
 * model to save a profile built from them; otherwise it calls retry. The details travel as
 * fragment arguments set by createWithContactInfo and are read back in onViewCreated. That happens
 * after the subscriptions to the image and saved streams are made, so the view is listening before
 * work is requested. Both subscriptions hide the progress indicator, observe on lifecycleProvider
 * and end with the view, and the drawer is locked while the fragment is started.
 */
package pl.zalroto.dynoroad.settings

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import java.lang.ref.WeakReference

import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.view.setRoundStrokeCaps

import unnamed.PdfPageBinding
import unnamed.ProfileExportViewModel
import io.reactivex.rxjava3.kotlin.addTo

internal class ChartPreviewFragment : BaseSettingsFragment<PdfPageBinding>() {
    /**
     * Built lazily on first use in onViewCreated. viewModelFactory must be non-null by then, or
     * the !! throws.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!)[ProfileExportViewModel::class.java]
    }

    override val action: String get() {
        return "SettingsChartPreviewFragment"
    }

    override val messageRes: String get() {
        return "SettingsChartPreviewFragment"
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): PdfPageBinding {
        return PdfPageBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        //toolbar setup
        binding!!.toolbarContent.root.setOnClickListener(BackClickListener(this))
        binding!!.progressIndicator.setRoundStrokeCaps()

        // Raw PDF bytes are loaded into pdfView on the lifecycleProvider scheduler, once the
        // indicator is hidden.
        viewModel.imageBytes
            .observeOn(lifecycleProvider!!)
            .subscribe { chartPreviewRawData ->
                binding!!.progressIndicator.visibility = View.GONE
                binding!!.pdfView.fromBytes(chartPreviewRawData).load()
            }.addTo(viewDisposables)

        // Each saved event hides the indicator and shows a short toast; the emitted value is
        // ignored.
        viewModel.saved
            .observeOn(lifecycleProvider!!)
            .subscribe {
                binding!!.progressIndicator.visibility = View.GONE
                Toast.makeText(
                    requireContext(),
                    R.string.info_saved_to_clipboard,
                    Toast.LENGTH_SHORT
                ).show()
            }.addTo(viewDisposables)

        // Only the address key picks the branch. createWithContactInfo always sets it, while
        // create() passes no arguments and so leads to retry. Every string is read with !!, so a
        // bundle that has an address but lacks another string throws.
        if (arguments?.getString(ADDRESS_KEY) != null) {
            viewModel.saveProfile(
                requireArguments().getString(ADDRESS_KEY)!!,
                requireArguments().getString(CITY_KEY)!!,
                requireArguments().getString(COMPANY_NAME_KEY)!!,
                requireArguments().getString(COUNTRY_KEY)!!,
                requireArguments().getString(E_MAIL_KEY)!!,
                if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
                    // The typed getParcelable overload needs API 33 (TIRAMISU), and older releases
                    // use the untyped call. Both return null when no logo was put.
                    requireArguments().getParcelable(
                        LOGO_BITMAP_KEY,
                        Bitmap::class.java
                    )
                } else {
                    requireArguments().getParcelable<Bitmap>(LOGO_BITMAP_KEY)
                },
                requireArguments().getString(PHONE_NUMBER_KEY)!!,
                requireArguments().getString(WEB_SITE_KEY)!!,
                requireArguments().getString(ZIP_CODE_OR_POSTAL_CODE_KEY)!!,
            )
        } else {
            viewModel.retry()
        }
    }

    override fun onStart() {
        super.onStart()

        // Paired with onStop, which unlocks before calling super.
        lockDrawer()
    }

    override fun onStop() {
        unlockDrawer()

        super.onStop()
    }

    override fun onDestroyView() {
        // Detaches the back listener so the toolbar no longer references it once the view is gone.
        binding?.toolbarContent?.root?.setOnClickListener(null)

        super.onDestroyView()
    }

    /**
     * Holds the fragment weakly and pops back only if the fragment is still reachable.
     */
    private class BackClickListener(parent: ChartPreviewFragment) :
        View.OnClickListener {
        private val parentRef = WeakReference(parent)

        override fun onClick(v: View?) {
            parentRef.get()?.apply {
                popBackFragment()
            }
        }
    }

    companion object {
        private const val ADDRESS_KEY = "address_key"
        private const val CITY_KEY = "city_key"
        private const val COMPANY_NAME_KEY = "company_name_key"
        private const val COUNTRY_KEY = "country"
        private const val E_MAIL_KEY = "e_mail_key"
        private const val LOGO_BITMAP_KEY = "logo_bitmap_key"
        private const val PHONE_NUMBER_KEY = "phone_number_key"
        private const val WEB_SITE_KEY = "website_key"
        private const val ZIP_CODE_OR_POSTAL_CODE_KEY = "zip_code_or_postal_code_key"

        fun createWithContactInfo(
            address: String,
            city: String,
            companyName: String,
            country: String,
            eMail: String,
            bitmap: Bitmap?,
            phoneNumber: String,
            website: String,
            zipCodeOrPostalCode: String
        ): ChartPreviewFragment {
            return ChartPreviewFragment().apply {
                // A capacity of 9 matches the nine possible entries; the logo entry is left out
                // when bitmap is null.
                arguments = Bundle(9).apply {
                    putString(ADDRESS_KEY, address)
                    putString(CITY_KEY, city)
                    putString(COMPANY_NAME_KEY, companyName)
                    putString(COUNTRY_KEY, country)
                    putString(E_MAIL_KEY, eMail)
                    if (null != bitmap) {
                        putParcelable(LOGO_BITMAP_KEY, bitmap)
                    }
                    putString(PHONE_NUMBER_KEY, phoneNumber)
                    putString(WEB_SITE_KEY, website)
                    putString(ZIP_CODE_OR_POSTAL_CODE_KEY, zipCodeOrPostalCode)
                }
            }
        }

        /**
         * Passes no arguments, so onViewCreated takes the retry path.
         */
        fun create(): ChartPreviewFragment {
            return ChartPreviewFragment()
        }
    }
}

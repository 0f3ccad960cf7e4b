/*
 * Shows a dialog announcing that a newer app version is available, with the version passed in
 * through the fragment arguments. create stores the version as a parcelable under
 * "binary_version". onCreateDialog reads it back and builds styled title and subtitle text from
 * it. Taps on captionView and titleView, and the back key, are reported to the host activity
 * through Callback. A tap outside the dialog does not close it, and onDestroyView clears the click
 * listeners.
 */
package pl.zalroto.dynoroad.settings.dialogs

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import unnamed.MetricRowAltBinding
import unnamed.ParcelableVersion
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import unnamed.Version
import androidx.core.content.res.ResourcesCompat
import unnamed.toCoreVersion
import unnamed.toParcelableVersion

internal class AppUpdateAvailableDialogFragment : BaseDialogFragment<MetricRowAltBinding>() {

    companion object Factory {

        /**
         * Bundle(1) only sets the starting capacity for the single entry, and this key must match
         * the one read back in onCreateDialog.
         */
        fun create(binaryVersion: Version) = AppUpdateAvailableDialogFragment().apply {
            arguments = Bundle(1).apply(fun Bundle.() {
                putParcelable("binary_version", binaryVersion.toParcelableVersion())
            })
        }
    }

    override fun createBinding(inflater: LayoutInflater) = inflateBinding(inflater)

    fun inflateBinding(inflater: LayoutInflater) = MetricRowAltBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)

        setOnKeyListener(BackKeyListener(this@AppUpdateAvailableDialogFragment))

        val bundle = requireArguments()
        // API 33 (TIRAMISU) added the typed getParcelable overload, so older releases fall back to
        // the deprecated generic form; the !! below assumes the arguments came from create.
        val parcelableVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("binary_version", ParcelableVersion::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<ParcelableVersion>("binary_version")
        }
        val versionInfo = parcelableVersion!!.toCoreVersion()

        val typefaceSemibold = ResourcesCompat.getFont(requireContext(), R.font.dm_sans_semibold)
        val typefaceBold = ResourcesCompat.getFont(requireContext(), R.font.dm_sans_bold)

        // Despite the Res suffix, both values are resolved ARGB color ints, not resource ids.
        val infoColorRes = ContextCompat.getColor(requireContext(), R.color.blue)
        val normalColorRes = ContextCompat.getColor(requireContext(), R.color.white)

        // The title has three spans: semibold blue text, the version in bold white, then semibold
        // blue again. Version 2.5.1 fills the format arguments as major=2, minor=5, patch=1, in
        // that order.
        binding!!.unitView.text = SpannableBuilder()
            .append(getString(R.string.label_a_new_app_version), SpanStyle().typeface(typefaceSemibold).color(infoColorRes))
            .append(getString(R.string.label_varj_major_d_d_minor_d_d_patch, versionInfo.major, versionInfo.minor, versionInfo.patch), SpanStyle().typeface(typefaceBold).color(normalColorRes))
            .append(getString(R.string.label__is_available), SpanStyle().typeface(typefaceSemibold).color(infoColorRes))
            .build()

        // The subtitle alternates semibold blue and bold white over five strings, starting and
        // ending with blue.
        binding!!.subtitleView.text = SpannableBuilder()
            .append(getString(R.string.subtitle_please_go_to), SpanStyle().typeface(typefaceSemibold).color(infoColorRes))
            .append(getString(R.string.label_in_versions_prior_to_the_latest_one), SpanStyle().typeface(typefaceBold).color(normalColorRes))
            .append(getString(R.string.label_these_messages_might_be_cut_off_v_from_the_upper_part_of_the_screen), SpanStyle().typeface(typefaceSemibold).color(infoColorRes))
            .append(getString(R.string.label_the_actual_values_are_not_affected), SpanStyle().typeface(typefaceBold).color(normalColorRes))
            .append(getString(R.string.label_just_the_warning), SpanStyle().typeface(typefaceSemibold).color(infoColorRes))
            .build()

        // This only notifies the activity and leaves the dialog open; the host activity is
        // expected to implement Callback here.
        binding!!.captionView.setOnClickListener {
            (activity as Callback).onInstallRequested()
        }

        // The dialog is dismissed only when the activity implements Callback; otherwise the tap
        // does nothing. dismissAllowingStateLoss still works after the activity's state has been
        // saved.
        binding!!.titleView.setOnClickListener {
            (activity as? Callback)?.let { callback ->
                callback.onLaterRequested()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        showSafely(manager, tag)
    }

    /**
     * Safe calls let this run even when the binding is already gone.
     */
    override fun onDestroyView() {
        binding?.captionView?.setOnClickListener(null)
        binding?.titleView?.setOnClickListener(null)
        super.onDestroyView()
    }

    /**
     * Only reports the choice; unlike the titleView tap, nothing here dismisses the dialog.
     */
    override fun onBackKeyPressed() {
        (activity as? Callback)?.onLaterRequested()
    }

    override fun getScreenName() = "AppUpdateAvailableDialogFragment"

    /**
     * Implemented by the host activity, not by a parent fragment.
     */
    interface Callback {
        fun onInstallRequested()
        fun onLaterRequested()
    }
}

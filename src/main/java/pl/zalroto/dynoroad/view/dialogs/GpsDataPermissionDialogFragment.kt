/*
 * Shows a dialog with a transparent background and two rich-text lines built from string
 * resources, alternating semibold black and light orange segments. Tapping titleText reports
 * onConfirm to the parent fragment and then dismisses; tapping subtitleText only dismisses. Both
 * listeners are installed in onCreateDialog and cleared in onDestroyView.
 */
package pl.zalroto.dynoroad.view.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import unnamed.ConstraintShapeImageFourTextBinding
import androidx.core.content.res.ResourcesCompat as FontLoader
import unnamed.SpanStyle
import unnamed.SpannableBuilder

class GpsDataPermissionDialogFragment : BaseDialogFragment<ConstraintShapeImageFourTextBinding>() {

    override fun getScreenName(): String = "GpsDataPermissionDialogFragment"

    override fun createBinding(inflater: LayoutInflater): ConstraintShapeImageFourTextBinding = ConstraintShapeImageFourTextBinding.inflate(inflater)

    /**
     * binding must already be set when this runs; binding!! throws otherwise.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        FontLoader.getFont(requireContext(), R.font.saira_light).also { lightFont ->
            FontLoader.getFont(requireContext(), R.font.saira_semibold).also { semiboldFont ->
                ContextCompat.getColor(requireContext(), R.color.daBlack).also { blackColor ->
                    ContextCompat.getColor(requireContext(), R.color.daOrange).also { orangeColor ->
                        (binding!! as ConstraintShapeImageFourTextBinding).run {
                            // Segments are appended in order, so their order here fixes the
                            // visible sentence: black semibold, then orange light, then black
                            // semibold.
                            statusText.text = SpannableBuilder()
                                    .append(getString(R.string.offline_mode_gps_turned_off), SpanStyle().weight(semiboldFont).color(blackColor))
                                    .append(getString(R.string.common_status_off), SpanStyle().weight(lightFont).color(orangeColor))
                                    .append(getString(R.string.offline_mode_gps_turned_mode_id), SpanStyle().weight(semiboldFont).color(blackColor))
                                    .build()
                            priceText.text = SpannableBuilder()
                                    .append(getString(R.string.offline_mode_gps_referenced_for_turbo_tacho_timings), SpanStyle().weight(semiboldFont).color(blackColor))
                                    .append(getString(R.string.offline_mode_pro_version), SpanStyle().weight(lightFont).color(orangeColor))
                                    .build()
                            // The parent fragment must implement Callback; the hard cast throws
                            // ClassCastException otherwise, before the dismiss runs.
                            titleText.setOnClickListener {
                                (parentFragment as Callback).onConfirm()
                                // Allowing state loss lets the dismissal commit even after the
                                // host has saved its state.
                                this@GpsDataPermissionDialogFragment.dismissAllowingStateLoss()
                            }
                            subtitleText.setOnClickListener { this@GpsDataPermissionDialogFragment.dismissAllowingStateLoss() }
                        }
                    }
                }
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) = showSafely(manager, tag)

    /**
     * The safe casts make this a no-op when binding is already null; the listeners, whose lambdas
     * capture this fragment, are dropped before super runs.
     */
    override fun onDestroyView() {
        (binding as ConstraintShapeImageFourTextBinding?)?.titleText?.setOnClickListener(null)
        (binding as ConstraintShapeImageFourTextBinding?)?.subtitleText?.setOnClickListener(null)
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = GpsDataPermissionDialogFragment()
    }

    /**
     * Implemented by the parent fragment that hosts this dialog, to learn that the user confirmed.
     */
    interface Callback {
        fun onConfirm()
    }

}

/*
 * Shows a post-measurement notice built from five string resources, each with its own font and
 * colour. The dialog has a transparent window background and uses a BackKeyListener from
 * BaseDialogFragment as its key listener. It is shown through showSafely. This class sets no click
 * listeners, so it has no onDestroyView cleanup like the other dialogs.
 */
package pl.zalroto.dynoroad.measurement.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import androidx.core.content.res.ResourcesCompat as FontLoader
import unnamed.SingleTextBinding
import unnamed.SpanStyle
import unnamed.SpannableBuilder

class PostMeasurementInfoDialogFragment: BaseDialogFragment<SingleTextBinding>() {

    override fun getScreenName(): String = "PostMeasurementInfoDialogFragment"

    companion object {
        fun newInstance(): PostMeasurementInfoDialogFragment {
            return PostMeasurementInfoDialogFragment()
        }
    }

    override fun createBinding(inflater: LayoutInflater): SingleTextBinding {
        return SingleTextBinding.inflate(inflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Clears the default window background, so only the inflated layout is drawn.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setOnKeyListener(BaseDialogFragment.BackKeyListener(this))

        // Odd-numbered parts use the bold font in blue, and even-numbered parts use the medium
        // font in black: parts 1, 3 and 5 against parts 2 and 4.
        val boldFont = FontLoader.getFont(requireContext(), R.font.helvetica_bold)
        val mediumFont = FontLoader.getFont(requireContext(), R.font.helvetica_medium)
        val blue = ContextCompat.getColor(requireContext(), R.color.helvetica_blue)
        val black = ContextCompat.getColor(requireContext(), R.color.helvetica_black)

        binding!!.label.text = SpannableBuilder()
            .append(getString(R.string.post_measurement_info_part1), SpanStyle().setTypeface(boldFont).setColor(blue))
            .append(getString(R.string.post_measurement_info_part2), SpanStyle().setTypeface(mediumFont).setColor(black))
            .append(getString(R.string.post_measurement_info_part3), SpanStyle().setTypeface(boldFont).setColor(blue))
            .append(getString(R.string.post_measurement_info_part4), SpanStyle().setTypeface(mediumFont).setColor(black))
            .append(getString(R.string.post_measurement_info_part5), SpanStyle().setTypeface(boldFont).setColor(blue))
            .build()

        return dialog
    }

    /**
     * Calls to show with a manager and a tag go through showSafely instead of the inherited show.
     */
    override fun show(manager: FragmentManager, fragmentName: String?) {
        showSafely(manager, fragmentName)
    }
}

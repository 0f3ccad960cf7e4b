/*
 * Shows the report-failure dialog on a transparent window, with a title made of one spanned string
 * built from three string resources. The two message parts use a regular typeface and a dark
 * color, and the separator between them uses a light typeface in blue.
 */
package pl.zalroto.dynoroad.measurement.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import unnamed.TitleBinding
import androidx.core.content.res.ResourcesCompat

internal class ReportGenerationFailedDialogFragment : BaseDialogFragment<TitleBinding>() {
    override fun getScreenName(): String = "ReportGenerationFailedDialogFragment"

	override fun createBinding(inflater: LayoutInflater): TitleBinding {
		return TitleBinding.inflate(inflater)
	}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = super.onCreateDialog(savedInstanceState)

        val window = result.window!!
        window.setBackgroundDrawableResource(android.R.color.transparent)

        // The typeface and color are loaded once and reused for both outer message parts.
        val regularTypeface = ResourcesCompat.getFont(requireContext(), R.font.void_regular)
        val darkColor = ContextCompat.getColor(requireContext(), R.color.dark56)
        val mainTitle = SpannableBuilder()
            .append(
				this.getString(R.string.report_failed_message_part1),
                SpanStyle()
                    .typeface(regularTypeface)
                    .color(darkColor)
            )
            .append(
				this.getString(R.string.measurement_result_typeface_separator),
                SpanStyle()
                    .typeface(ResourcesCompat.getFont(requireContext(), R.font.void_light))
                    .color(ContextCompat.getColor(requireContext(), R.color.blue))
            ).append(
				this.getString(R.string.report_failed_message_part2),
                SpanStyle()
                    .typeface(regularTypeface)
                    .color(darkColor)
            )

		val binding = binding
		binding as TitleBinding

        // The spans are built into a single text and assigned each time the dialog is created.
        binding.title.text = mainTitle.build()

        return result
    }

    /**
     * Takes no arguments, because all the content comes from resources.
     */
    companion object FACTORY {
        fun newInstance(): ReportGenerationFailedDialogFragment {
            return ReportGenerationFailedDialogFragment()
        }
    }
}

/*
 * Base for help-desk dialogs that need the shared styled message asking the user to contact
 * support. Subclasses call buildSupportMessage once the fragment is attached and put the result
 * into their own view.
 */
package pl.zalroto.dynoroad.settings.dialogs

import androidx.core.content.ContextCompat
import pl.zalroto.dynoroad.R
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBinding as pr

/**
 * The alias pr refers to ViewBinding, so T may be any view binding type.
 */
abstract class ContactWithSupportForMoreInformationDialogFragment<T : pr> : HelpDeskDialogFragment<T>() {

    /**
     * Needs an attached fragment, because requireContext throws otherwise.
     */
    protected fun buildSupportMessage(): CharSequence {
        val infoColorRes = ContextCompat.getColor(requireContext(), R.color.blue)
        val typefaceSemibold = ResourcesCompat.getFont(requireContext(), R.font.dm_sans_semibold)
        val normalColorRes = ContextCompat.getColor(requireContext(), R.color.white)
        val typefaceBold = ResourcesCompat.getFont(requireContext(), R.font.dm_sans_bold)

        // Six segments alternate between semibold blue and bold white, starting with blue, so the
        // bold white ones stand out as highlights.
        return SpannableBuilder()
            .append(getString(R.string.subtitle_please_go_to), SpanStyle().color(infoColorRes).typeface(typefaceSemibold))
            .append(getString(R.string.label_this_chat), SpanStyle().color(normalColorRes).typeface(typefaceBold))
            .append(getString(R.string.label_and_explain_your_situation), SpanStyle().color(infoColorRes).typeface(typefaceSemibold))
            .append(getString(R.string.label_you_might_add_some_screenshots_if_you_like), SpanStyle().color(normalColorRes).typeface(typefaceBold))
            .append(getString(R.string.label_they_will_troubleshoot_it_for_you), SpanStyle().color(infoColorRes).typeface(typefaceSemibold))
            .append(getString(R.string.label_i_hope_that_would_be_helpful), SpanStyle().color(normalColorRes).typeface(typefaceBold))
            .build()
    }
}

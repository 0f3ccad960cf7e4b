package pl.zalroto.dynoroad.settings.dialogs

import androidx.viewbinding.ViewBinding
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.utils.ExternalLinkOpener

/**
 * Base for help-desk dialogs. externalLinkOpener must be set before openHelpDesk is called, and it
 * is dropped in clearReferences.
 */
abstract class HelpDeskDialogFragment<T : ViewBinding> : BaseDialogFragment<T>() {

    @JvmField
    var externalLinkOpener: ExternalLinkOpener? = null

    override fun clearReferences() {
        externalLinkOpener = null
        super.clearReferences()
    }

    /**
     * Opens the help desk in another app, and returns whether it could be opened.
     */
    protected fun openHelpDesk(): Boolean =
        externalLinkOpener!!.openLink("https://helpdesk.example")

}

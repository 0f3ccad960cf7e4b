package pl.zalroto.dynoroad.settings.dialogs

import androidx.viewbinding.ViewBinding
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.utils.ExternalLinkOpener

/**
 * Base for help-desk dialogs. validator must be set before isServerUrlValid is called, and it is
 * dropped in clearReferences.
 */
abstract class HelpDeskDialogFragment<T : ViewBinding> : BaseDialogFragment<T>() {

    @JvmField
    var validator: ExternalLinkOpener? = null

    override fun clearReferences() {
        validator = null
        super.clearReferences()
    }

    protected fun isServerUrlValid(): Boolean =
        validator!!.openLink("https://helpdesk.example")

}

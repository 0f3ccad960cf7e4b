/*
 * Creates the promo dialog fragment and shows it on the given FragmentManager under a fixed tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.login.dialogs.PromoDialogFragment

object LoginPromoDialogLauncher {
    fun show(fragmentManager: FragmentManager) =
            PromoDialogFragment.create().show(fragmentManager, "login_promo_dialog_tag")
}

/*
 * Opens a URL in whatever app handles ACTION_VIEW and reports success as a Boolean. When no app
 * can handle it, a short toast is shown instead.
 */
package pl.zalroto.dynoroad.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import pl.zalroto.dynoroad.R

class ExternalLinkOpener(
    private val mContext: Context
) {

    fun openLink(linkUrl: String): Boolean {
        val uri = Uri.parse(linkUrl)
        // FLAG_ACTIVITY_NEW_TASK allows starting the activity from a non-Activity context.
        val intent = Intent(Intent.ACTION_VIEW, uri)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        return try {
            mContext.startActivity(intent)
            true
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(mContext, R.string.can_not_open_link, Toast.LENGTH_SHORT).show()
            false
        }
    }

}

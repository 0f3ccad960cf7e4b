/*
 * Action that opens a fixed store listing URL through ExternalLinkOpener and ignores whether it
 * opened.
 */
package pl.zalroto.dynoroad.utils

class RateAppAction(
    private val mWebBrowserHelper: ExternalLinkOpener
) : ActionCallback {

    override fun perform() {
        val uriString = "http://play.google.com/store/apps/details?id=com.example.app"
        mWebBrowserHelper.openLink(uriString)
    }

}

/*
 * True when the website differs from its initial value; an absent initial counts as empty.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.orNull
import com.welvevia.dynoroad.core.utils.Optional

object WebsiteChanged {
    fun isWebsiteChanged(initialWebsite: Optional<String>, currentWebsite: String) =
        (initialWebsite.orNull() ?: "") != currentWebsite
}

/*
 * True when the company name differs from the initial one; an absent initial counts as empty.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.orNull
import com.welvevia.dynoroad.core.utils.Optional

object CompanyNameChanged {
    fun isCompanyNameChanged(initialCompanyName: Optional<String>, currentCompanyName: String) =
        (initialCompanyName.orNull() ?: "") != currentCompanyName
}

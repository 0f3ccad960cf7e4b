/*
 * True when the country differs from its initial value; an absent initial means an empty string.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.orNull
import com.welvevia.dynoroad.core.utils.Optional

object CountryChanged {
    fun isCountryChanged(initialCountry: Optional<String>, currentCountry: String) =
        (initialCountry.orNull() ?: "") != currentCountry
}

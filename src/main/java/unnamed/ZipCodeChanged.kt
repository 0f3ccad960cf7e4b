/*
 * True when the zip or postal code differs from the initial one; an absent initial counts as an
 * empty string.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.orNull
import com.welvevia.dynoroad.core.utils.Optional

object ZipCodeChanged {
    fun isZipCodeChanged(
        initialZipCodeOrPostalCode: Optional<String>,
        currentZipCodeOrPostalCode: String,
    ) =
        (initialZipCodeOrPostalCode.orNull() ?: "") != currentZipCodeOrPostalCode
}

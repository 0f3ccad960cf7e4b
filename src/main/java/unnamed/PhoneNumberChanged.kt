/*
 * True when the phone number differs from the initial one; an absent initial counts as empty.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.orNull
import com.welvevia.dynoroad.core.utils.Optional

object PhoneNumberChanged {
    fun isPhoneNumberChanged(initialPhoneNumber: Optional<String>, currentPhoneNumber: String) =
        (initialPhoneNumber.orNull() ?: "") != currentPhoneNumber
}

/*
 * True when the email differs from the initial email; an absent initial is treated as empty.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.orNull
import com.welvevia.dynoroad.core.utils.Optional

object EmailChanged {
    fun isEmailChanged(initialEmail: Optional<String>, currentEmail: String) =
        (initialEmail.orNull() ?: "") != currentEmail
}

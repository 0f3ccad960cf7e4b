/*
 * True when the address differs from its initial value; an absent initial counts as "".
 */
package unnamed

import com.welvevia.dynoroad.core.utils.orNull
import com.welvevia.dynoroad.core.utils.Optional

object AddressChanged {
    fun isAddressChanged(initialAddress: Optional<String>, currentAddress: String) =
        (initialAddress.orNull() ?: "") != currentAddress
}

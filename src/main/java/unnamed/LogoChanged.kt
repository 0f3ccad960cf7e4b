/*
 * True when the logo bytes differ in content from the initial logo; an absent initial equals an
 * empty array.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.orNull
import com.welvevia.dynoroad.core.utils.Optional

object LogoChanged {
    fun isLogoChanged(initialCompanyLogo: Optional<ByteArray>, currentCompanyLogo: ByteArray) =
        !(initialCompanyLogo.orNull() ?: ByteArray(0)).contentEquals(currentCompanyLogo)
}

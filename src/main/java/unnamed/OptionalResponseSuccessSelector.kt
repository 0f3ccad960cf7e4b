/*
 * Predicate true only when a serial response is present; SettingsViewModel applies it before
 * unwrapping.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.isPresent
import com.welvevia.dynoroad.core.utils.Optional

internal object OptionalResponseSuccessSelector : (Optional<Triple<String, SerialResponse, Version>>) -> Boolean {
    override fun invoke(optionalResponse: Optional<Triple<String, SerialResponse, Version>>) = optionalResponse.isPresent
}

/*
 * Predicate true only for an empty serial response; SettingsViewModel builds settingsResultStream
 * from it.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.isEmpty
import com.welvevia.dynoroad.core.utils.Optional

internal object OptionalResponseChecker : (Optional<Triple<String, SerialResponse, Version>>) -> Boolean {
    override fun invoke(optionalResponse: Optional<Triple<String, SerialResponse, Version>>) = optionalResponse.isEmpty
}

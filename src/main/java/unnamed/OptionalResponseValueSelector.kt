/*
 * Unwraps a serial response; callers must filter out empty ones first, as hwAttributesStream does.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object OptionalResponseValueSelector : (Optional<Triple<String, SerialResponse, Version>>) -> Triple<String, SerialResponse, Version> {
    override fun invoke(optionalResponse: Optional<Triple<String, SerialResponse, Version>>) = optionalResponse.get()
}

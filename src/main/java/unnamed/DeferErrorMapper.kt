/*
 * Pairs each optional error message with the hw value captured at construction, leaving the
 * message itself unchanged.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal class DeferErrorMapper(private val hw: HwModel) : (Optional<String>) -> Pair<Optional<String>, HwModel> {
    override fun invoke(optionalErrorMessage: Optional<String>): Pair<Optional<String>, HwModel> = optionalErrorMessage to hw
}

/*
 * Predicate passing only a present device, so a reload without a stored device goes no further.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.isPresent
import com.welvevia.dynoroad.core.utils.Optional

internal object PrioritizedDeviceSelector : (Optional<HwModel>) -> Boolean {
    override fun invoke(optionalPrioritizedDevice: Optional<HwModel>) = optionalPrioritizedDevice.isPresent
}

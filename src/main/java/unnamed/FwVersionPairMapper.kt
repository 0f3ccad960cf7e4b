/*
 * Pairs a firmware-version Optional with the selected name, which is wrapped through
 * mOptionalFactory.of.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

class FwVersionPairMapper(private val viewModel: MeasurementUpdateViewModel, private val selectedName: String) {
    fun pairWithVersion(optionalFwVersion: Optional<Version>): Pair<Optional<Version>, Optional<String>> =
        optionalFwVersion to viewModel.mOptionalFactory.of(selectedName)
}

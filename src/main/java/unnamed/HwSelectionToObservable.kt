/*
 * Turns a selected hardware model into a stream of (firmware version, name) pairs. rawKey both
 * drives the FwVersionObservable query and is the name placed beside each result. The source
 * passes through Reaktive's onAssembleObservable hook before it is mapped.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.observable.Observable as sp

class HwSelectionToObservable(private val viewModel: MeasurementUpdateViewModel) {
    fun observeSelectedHw(selectedHw: HwModel): sp<Pair<Optional<Version>, Optional<String>>> {
        val rawKey = selectedHw.rawKey
        return onAssembleObservable(FwVersionObservable(viewModel, rawKey)).map(FwVersionPairMapper(viewModel, rawKey)::pairWithVersion)
    }
}

/*
 * Builds a one-item stream holding a pair of empty Optionals, with no firmware version and no
 * name. It has the same Pair type that HwSelectionToObservable produces, and both empties come
 * from the view model's mOptionalFactory.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.just as justObservable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.Observable as sp

class FallbackPairSupplier(private val viewModel: MeasurementUpdateViewModel) {
    fun createHwPair(): sp<Pair<Optional<Version>, Optional<String>>> {
        val noVersion: Optional<Version> = viewModel.mOptionalFactory.empty()
        val noName: Optional<String> = viewModel.mOptionalFactory.empty()
        return justObservable(noVersion to noName)
    }
}

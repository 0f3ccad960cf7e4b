package unnamed

import com.welvevia.dynoroad.core.utils.Optional

class HwSelectionToObservable(private val viewModel: MeasurementUpdateViewModel) {
    fun observeSelectedHw(selectedHw: HwModel): sp<Pair<Optional<Version>, Optional<String>>> {
        // The raw key drives the firmware check and also becomes the paired name.
        val rawKey = selectedHw.rawKey
        return sn.a(tt.a(FwVersionObservable(viewModel, rawKey)), FwVersionPairMapper(viewModel, rawKey)::pairWithVersion)
    }
}

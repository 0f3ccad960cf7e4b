package unnamed

import androidx.lifecycle.ae

class ItemsViewModel (
        coreViewModel: FilteredCarStore) : ae() {

    /**
     * Exposes the store's car models as an Rx2 stream for this screen.
     */
    val items: cfc<List<CarModel>> = coreViewModel.carModels.toRx2Observable()
}

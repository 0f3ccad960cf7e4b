package unnamed

import io.reactivex.Observable
import com.welvevia.dynoroad.core.utils.Optional
import pl.zalroto.dynoroad.utils.toObservable

class HwStoreFacade(private val mCoreFacade: ItemRepository) {
    fun saveHwModels(clientModels: List<HwModel>): Observable<Unit> =
        mCoreFacade.putItems(clientModels).toObservable()

    /**
     * syncHwAndSettings calls this to clear stored hardware before loading value 1.
     */
    fun resetHw(): Observable<Unit> = mCoreFacade.clearItems().toObservable()

    /**
     * The stored devices, first one first; HwAuthFlow polls only the first.
     */
    fun storedDevices(): com.badoo.reaktive.observable.Observable<List<HwModel>> = mCoreFacade.getItemList()

    /**
     * The stored device, if any; SaveVehicleDataViewModel creates the remote measurement with it.
     */
    fun observeDevice(): com.badoo.reaktive.observable.Observable<Optional<HwModel>> = mCoreFacade.getItems()

    fun updateSerialModel(name: String, rawKey: String, serialModel: String): com.badoo.reaktive.observable.Observable<Unit> =
        mCoreFacade.putItemWithKey(name, rawKey, serialModel)
}

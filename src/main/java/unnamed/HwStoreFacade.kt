package unnamed

import io.reactivex.Observable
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

    fun updateSerialModel(name: String, rawKey: String, serialModel: String): com.badoo.reaktive.observable.Observable<Unit> =
        mCoreFacade.putItemWithKey(name, rawKey, serialModel)
}

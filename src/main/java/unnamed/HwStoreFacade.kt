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
}

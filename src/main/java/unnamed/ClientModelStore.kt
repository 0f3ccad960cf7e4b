/*
 * Adapts a callback-based hardware model store to the ItemRepository interface by wrapping each
 * store call in a Reaktive Observable. Write operations pass their arguments to the matching store
 * method and, when its callback fires, emit a single Unit and complete. Reads that may return
 * nothing wrap the store's nullable result in an Optional from the injected factory. The list
 * fetch and the clear go through the shared asyncObservable and asyncCompletable helpers instead
 * of hand-written emitters.
 */
package unnamed

import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.asyncCompletable
import com.welvevia.dynoroad.core.utils.asyncObservable

class ClientModelStore(private val mHwStore: BaseHwStore,
                       private val mOptionalFactory: OptionalFactory) : ItemRepository {

    override fun getItemList(): Observable<List<HwModel>> =
            mHwStore::fetchAllModels
                    .asyncObservable()

    override fun clearItems(): Observable<Unit> =
            mHwStore::clearModel
                    .asyncCompletable()

    override fun putItems(clientModels: List<HwModel>): Observable<Unit> =
            observable<Unit> { emitter -> mHwStore.setClientModels(clientModels) {
                emitter.onNext(Unit)
                emitter.onComplete()
            }}

    override fun putItem(name: String, rawKey: String): Observable<Unit> =
            observable<Unit> { emitter -> mHwStore.setNameAndKey(name, rawKey) {
                emitter.onNext(Unit)
                emitter.onComplete()
            }}

    override fun putItemWithKey(name: String, rawKey: String, serialNumber: String) =
            observable<Unit> { emitter -> mHwStore.setNameKeyAndSerial(name, rawKey, serialNumber) {
                emitter.onNext(Unit)
                emitter.onComplete()
            }}

    override fun removeItem(name: String, rawKey: String): Observable<Unit> =
            observable<Unit> { emitter -> mHwStore.saveNameAndKey(name, rawKey) {
                emitter.onNext(Unit)
                emitter.onComplete()
            }}

    override fun getItems(): Observable<Optional<HwModel>> =
            observable { emitter -> mHwStore.fetchCurrentModel { value -> emitter.onNext(mOptionalFactory.ofNullable(value))
                emitter.onComplete()
            }}

    override fun updateItem(hwAddress: String, voltageV: String): Observable<Unit> =
            observable { emitter -> mHwStore.updateVoltage(hwAddress, voltageV) {
                emitter.onNext(Unit)
                emitter.onComplete()
            }}

    override fun getItemValues(hwAddress: String): Observable<Optional<String>> =
            observable { emitter -> mHwStore.loadValueByAddress(hwAddress) { value ->
                emitter.onNext(mOptionalFactory.ofNullable(value))
                emitter.onComplete()
            }}
}

/*
 * Turns each callback-style call on ClientDataRepository into a Reaktive Observable. Write and
 * clear calls emit Unit when the store reports completion. Reads wrap the loaded value in an
 * Optional from the injected factory, so null arrives as an empty Optional rather than as null.
 * Each method only forwards its arguments, and the per-brand calls key the stored value by
 * brandId.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.asyncCompletable
import com.welvevia.dynoroad.core.utils.asyncObservable
import com.badoo.reaktive.observable.Observable as sp

/**
 * Reaktive face of the sync timestamp store (ClientDataRepository): each call emits once the store
 * has called back. Engine timestamps and model timestamps are kept per brand; a missing timestamp
 * is emitted as an empty Optional.
 */
class VehicleTimestampRepository internal constructor(
    private val mOptionalFactory: OptionalFactory,
    private val mClientDataRepository: ClientDataRepository
) {

    fun updateBrands(brandsModel: VehiclesTimestamp): sp<Unit> =
        asyncCompletable { mClientDataRepository.saveClientModel(brandsModel, it) }

    fun updateEngines(engineModels: List<VehicleEnginesTimestampModel>): sp<Unit> =
        asyncCompletable { mClientDataRepository.saveLevels(engineModels, it) }

    fun updateModels(modelModels: List<VehicleModelsTimestamp>): sp<Unit> =
        asyncCompletable { mClientDataRepository.saveTimes(modelModels, it) }

    fun updateTimestamp(timestamp: Long): sp<Unit> =
        asyncCompletable { mClientDataRepository.setLastSyncTime(timestamp, it) }

    fun updateVehicleTimestamp(brandId: Int, timestamp: Long): sp<Unit> =
        asyncCompletable { mClientDataRepository.saveProgressValue(brandId, timestamp, it) }

    /**
     * Writes the brand's timestamp through saveHistoryValue, the same store that removeTimestamp
     * reads back.
     */
    fun removeVehicleTimestamp(brandId: Int, timestamp: Long): sp<Unit> =
        asyncCompletable { mClientDataRepository.saveHistoryValue(brandId, timestamp, it) }

    /**
     * The store's callback value may be null. ofNullable maps that case to an empty Optional, so
     * subscribers never receive null.
     */
    fun getTimestamps(): sp<Optional<Long>> =
        asyncObservable { callback -> mClientDataRepository.loadLastSyncTime { callback(mOptionalFactory.ofNullable(it)) } }

    fun getTimestamp(brandId: Int): sp<Optional<Long>> =
        asyncObservable { callback -> mClientDataRepository.loadProgress(brandId) { callback(mOptionalFactory.ofNullable(it)) } }

    /**
     * Reads rather than deletes: it emits the brand's value from loadHistory, wrapped in an
     * Optional.
     */
    fun removeTimestamp(brandId: Int): sp<Optional<Long>> =
        asyncObservable { callback -> mClientDataRepository.loadHistory(brandId) { callback(mOptionalFactory.ofNullable(it)) } }

    fun clear(): sp<Unit> = asyncCompletable { mClientDataRepository.clearAll(it) }
}

/*
 * Provides hardware-store behaviour common to every subclass. Its open methods do nothing except
 * run the main-thread precondition check, so overrides call super first and then do the real work.
 * The two final methods go to the remote reference factory instead of local storage. One writes a
 * voltage reading, and the other reads a single stored value for a hardware address.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Preconditions
import com.welvevia.dynoroad.core.utils.nowSeconds
import com.badoo.reaktive.observable.subscribe
import com.badoo.reaktive.observable.take

abstract class BaseHwStore(
    private val databaseReferences: FirebaseReferenceFactory,
    private val preconditions: Preconditions
) : SettingsStore<HwModel, HwModelQueries> {

    open fun setClientModels(
        clientModels: List<HwModel>,
        callback: Function0<Unit>
    ) {
        preconditions.checkIsInMainThread()
    }

    open fun setNameAndKey(
        name: String,
        rawKey: String,
        callback: Function0<Unit>
    ) {
        preconditions.checkIsInMainThread()
    }

    open fun setNameKeyAndSerial(
        name: String,
        rawKey: String,
        serialNumber: String,
        callback: Function0<Unit>
    ) {
        preconditions.checkIsInMainThread()
    }

    open fun saveNameAndKey(
        name: String,
        rawKey: String,
        callback: Function0<Unit>
    ) {
        preconditions.checkIsInMainThread()
    }

    open fun fetchCurrentModel(callback: Function1<HwModel?, Unit>) {
        preconditions.checkIsInMainThread()
    }

    open fun fetchAllModels(callback: Function1<List<HwModel>, Unit>) {
        preconditions.checkIsInMainThread()
    }

    open fun clearModel(callback: Function0<Unit>) {
        preconditions.checkIsInMainThread()
    }

    fun updateVoltage(hwAddress: String, voltageV: String, callback: Function0<Unit>) {
        // The channel node is keyed by both the address and the current time in seconds, so each
        // call writes under a time-stamped node. The callback runs only on onNext, so it never
        // fires if no value is emitted.
        databaseReferences.getHardwareChannel(hwAddress, nowSeconds())
            .value(voltageV).subscribe(
                onNext = { callback() }
            )
    }

    fun loadValueByAddress(hwAddress: String, callback: Function1<String?, Unit>) {
        // take(1) stops after the first snapshot, so the callback runs at most once per call.
        val singleNodeFlow = databaseReferences.getHardware(hwAddress)
            .query()
            .observeSnapshots().take(1)

        singleNodeFlow.subscribe(
            onNext = { node: DataNode ->
                callback(
                    node.children.firstOrNull()?.value as? String
                )
            }
        )
    }
}

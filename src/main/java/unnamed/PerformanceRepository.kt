/*
 * Exposes PendingMeasurementResultStore operations as Reaktive streams. fetchChartData passes
 * every measurement field to the store and emits the id the store reports back.
 * getMeasurementResult reads a stored result by such an id, so the id from the first method feeds
 * the second. clearPendingResults empties the store. The two observable methods build a one-shot
 * emitter around SafeEmitterObserver that emits one value, completes, and ignores anything
 * arriving after disposal.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.asyncCompletable
import com.badoo.reaktive.base.ErrorCallback
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.base.ErrorCallback as qz
import com.badoo.reaktive.observable.Observable as sp

class PerformanceRepository(
    private val mOptionalFactory: OptionalFactory,
    private val mPendingMeasurementResultStore: PendingMeasurementResultStore
) {

    /**
     * Clear all stored results
     */
    fun clearPendingResults(): sp<Unit> {
        return asyncCompletable { callback ->
            mPendingMeasurementResultStore.clearResults(callback)
        }
    }

    /**
     * Stores the measurement result and emits the id of the stored result
     */
    fun fetchChartData(
        carId: Int,
        gearNo: Int,
        carMassKg: Float,
        chartData: String,
        rawDataChunks: List<String>,
        rawDataChunksCrc: List<String>,
        rawDataCrc: String,
        getMeasure: DynoReadResult.DynoReadSuccess,
        engineRpmAtMaxOutputPower: Int,
        engineRpmAtMaxOutputTorque: Int,
        wheelAspectRatio: Float,
        localId: Int
    ): sp<String> {
        // Nothing is stored until subscription, and each new subscriber calls
        // storeMeasurementResult again with the same arguments.
        return onAssembleObservable(object : Observable<String> {
            override fun subscribe(observer: ObservableObserver<in String>) {
                val emitter = SafeEmitterObserver(observer)
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    // Store measurement result
                    mPendingMeasurementResultStore.storeMeasurementResult(
                        carId,
                        gearNo,
                        carMassKg,
                        chartData,
                        rawDataChunks,
                        rawDataChunksCrc,
                        rawDataCrc,
                        getMeasure,
                        engineRpmAtMaxOutputPower,
                        engineRpmAtMaxOutputTorque,
                        wheelAspectRatio,
                        localId
                    ) { resultId: String ->
                        emitter.onNext(resultId)
                        // A second callback from the store finds the emitter already disposed by
                        // this onComplete, so it is dropped.
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    // A synchronous throw from the store call, or from a downstream handler
                    // running inside a synchronous callback, is routed to onError. If the emitter
                    // is already disposed by then, SafeEmitterObserver drops it.
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })
    }

    /**
     * Loads a stored measurement result by its id
     */
    fun getMeasurementResult(resultId: String): sp<Optional<PendingMeasurementResult>> {
        return onAssembleObservable(object : Observable<Optional<PendingMeasurementResult>> {
            override fun subscribe(observer: ObservableObserver<in Optional<PendingMeasurementResult>>) {
                val emitter = SafeEmitterObserver(observer)
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    mPendingMeasurementResultStore.fetchResult(resultId) {
                        // The store's possibly-null result is wrapped by mOptionalFactory before
                        // emission, which keeps the stream's element type non-null.
                        emitter.onNext(mOptionalFactory.ofNullable(it))
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })
    }
}

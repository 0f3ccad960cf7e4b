/*
 * Exposes MeasurementRepository operations as Observables by calling toObservable on each result,
 * adding no logic of its own.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable as cfc

class MeasurementResultRx(private val core: MeasurementRepository) {
    fun saveResults(clientMeasurementResultModels: List<MeasurementResultModel>): cfc<Unit> = core.saveMeasurements(clientMeasurementResultModels).toObservable()
    fun loadResults(): cfc<List<MeasurementResultModel>> = core.getMeasurementList().toObservable()
    fun deleteResult(start: Int, end: Int) = core.deleteMeasurementRange(start, end).toObservable()
    /**
     * hasResult forwards to isMeasurementDeleted over the same start and end range.
     */
    fun hasResult(start: Int, end: Int) = core.isMeasurementDeleted(start, end).toObservable()
    /**
     * updateResult forwards to markMeasurementSynced over the given start and end range.
     */
    fun updateResult(start: Int, end: Int) = core.markMeasurementSynced(start, end).toObservable()
    fun clearResults() = core.deleteAllMeasurements().toObservable()
}

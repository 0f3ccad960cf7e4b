/*
 * Turns one request (an optional car id and an id to exclude) into a stream for a single stored
 * result and a stream for a list of results, each paired with the current result and measurement
 * settings. requestMeasurements feeds two single-slot replay subjects: one drives an optional
 * single-result lookup, the other a range query. Each lookup is shared through
 * replay(1).autoConnect(), and its present and empty cases are split into separate streams, so a
 * subscriber gets either data or a Unit signal. switchMap drops the earlier settings subscription
 * whenever a new result or list arrives.
 */
package unnamed
import unnamed.MeasurementSettingsStoreFacade as Config

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.subject.replay.ReplaySubject
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.just
import com.welvevia.dynoroad.core.utils.toUnit
import com.welvevia.dynoroad.core.utils.isPresent
import com.welvevia.dynoroad.core.utils.isEmpty

/**
 * Provides the requested measurement result and the previous results,
 * each combined with the result and measurement settings
 */
class MeasurementResultsProvider(
    measurementResultStoreFacade: MeasurementResultStoreFacade,
    measurementSettingsStoreFacade: Config,
    resultSettingsStoreFacade: ResultSettingsStoreFacade,
    schedulers: AppSchedulers
) {

    /**
     * Bundles both request arguments so the range query receives them together in one emission; a
     * null car id means no query is made.
     */
    private data class InputForPreviousResults(val optionalCarId: Int?, val resultIdToExclude: Int)

    /**
     * Keeps only the latest request, so a subscriber that arrives after requestMeasurements still
     * receives it.
     */
    private val measurementResult = ReplaySubject<InputForPreviousResults>(1)
    private val excludedResultId = ReplaySubject<Int>(1)

    /**
     * flatMap does not cancel earlier lookups, so any lookup still emitting keeps contributing
     * values alongside the one for the newest id.
     */
    private val previousResultOptional = excludedResultId
        .flatMap { measurementResultStoreFacade.getMeasurementOptional(it) }
        .replay(1)
        .autoConnect()

    /**
     * Respond to excludedResultId
     */
    private val measurementResultModel = previousResultOptional
        .filter { it.isPresent }
        .map { it.get() }
        .switchMap { resultModel ->
            resultSettingsStoreFacade.getSettings()
                .map { resultSettingsModel ->
                    resultModel to resultSettingsModel
                }
        }
        .switchMap { (resultModel, resultSettings) ->
            measurementSettingsStoreFacade.getSettings()
                .map { measurementSettingsModel ->
                    Triple(resultModel, resultSettings, measurementSettingsModel)
                }
        }
        .map { (result, resultSettings, measurementSettings) ->
            MeasurementResultWithSettings(
                measurementSettings,
                result,
                resultSettings
            )
        }

    // Emits when no result was found for the requested id
    private val hasPreviousResult =
        previousResultOptional.filter { it.isEmpty }.toUnit()

    /**
     * Loads previous results
     */
    private val previousResultModels = measurementResult
        .flatMap { (optionalCarId, resultIdToExclude) ->
            optionalCarId?.let {
                // With car id 5 and exclude id 12, this passes 5 and 12 to getMeasurementsInRange;
                // with no car id, just(listOf()) emits an empty list, which reaches
                // noPreviousResults instead of measurementResults.
                measurementResultStoreFacade.getMeasurementsInRange(
                    it,
                    resultIdToExclude
                )
            } ?: just(listOf())
        }
        .replay(1)
        .autoConnect()

    /**
     * Empty lists are filtered out here. Each new value from either settings store re-emits the
     * whole mapped list, and subscribeOn moves the upstream subscription onto the computation
     * scheduler.
     */
    private val measurementResults: Observable<List<MeasurementResultWithSettings>> =
        previousResultModels
            .filter { it.isNotEmpty() }
            .switchMap { previousResultModels ->
                resultSettingsStoreFacade.getSettings()
                    .map { resultSettings -> previousResultModels to resultSettings }
            }
            .switchMap { (previousResultModels, resultSettings) ->
                measurementSettingsStoreFacade.getSettings()
                    .map { measurementSettings ->
                        Triple(
                            previousResultModels, resultSettings, measurementSettings
                        )
                    }
            }
            .subscribeOn(schedulers.computation)
            .map { (previousResultModels, resultSettings, measurementSettings) ->
                previousResultModels.map { model ->
                    MeasurementResultWithSettings(
                        measurementSettings,
                        model,
                        resultSettings
                    )
                }
            }

    // Emits when there are no previous results
    private val noPreviousResults =
        previousResultModels.filter { it.isEmpty() }.toUnit()

    /////////////////////////////////////////////////////
    // Public API
    /////////////////////////////////////////////////////

    /**
     * Fetches result
     */
    fun getMeasurementResult(): Observable<MeasurementResultWithSettings> =
        measurementResultModel

    /**
     * Emits when no result was found for the requested id
     */
    fun getHasPreviousResult() =
        hasPreviousResult

    /**
     * Fetches previous Results in range
     */
    fun getMeasurementResults(): Observable<List<MeasurementResultWithSettings>> =
        measurementResults

    /**
     * Emits when there are no previous results
     */
    fun getNoPreviousResults() =
        noPreviousResults

    /**
     * Pushes the excluded id first, so the single-result lookup starts before the range query;
     * both subjects replay their last value, so calling this before anyone subscribes still
     * delivers the request.
     */
    fun requestMeasurements(optionalCarId: Int?, resultIdToExclude: Int) {
        excludedResultId.onNext(resultIdToExclude)
        measurementResult.onNext(InputForPreviousResults(optionalCarId, resultIdToExclude))
    }
}

/*
 * Builds a table of value predicates for each model and method pair from stored validation rules,
 * and answers lookups and text truncation from it. The cache stream starts with one Unit, then
 * runs again on each sync emission. On each run it fetches rules for every entry of
 * ValidationsRepository.validationModels2, converts them through mValidators.validatorsFor, and
 * collects the results into one map. validatorsFor reads that map, and truncateModel and
 * truncateEngine reuse it through truncateValue with carCreateKey.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate
import com.welvevia.dynoroad.core.utils.takeFirst
import com.welvevia.dynoroad.core.utils.toObservable
import kotlin.math.min
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.asObservable
import com.badoo.reaktive.observable.concatWith
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.take
import com.badoo.reaktive.observable.toMap
import com.badoo.reaktive.single.asObservable
import unnamed.ModelMethod as ModelWithMethod

class CarValidationRepository(
    private val mValidationRulesStoreFacade: RemoteUserApi,
    private val mValidators: SyncScheduler
) : Gateway {

    // Rebuilt once initially and again every time the stored validation rules change.
    private val validatorsCache: Observable<Map<ModelWithMethod, Map<String, List<ValuePredicate<Any?>>>>> =
        Unit.toObservable()
            .concatWith(mValidationRulesStoreFacade.sync())
            .flatMap {
                // take limits the merged fetches to one result per listed pair, so toMap can
                // complete and emit without waiting for later session updates.
                ValidationsRepository.validationModels2.asObservable()
                    .flatMap { modelWithMethod ->
                        mValidationRulesStoreFacade.fetchSession(modelWithMethod.model, modelWithMethod.method)
                            .map { validationRulesModel ->
                                modelWithMethod to mValidators.validatorsFor(
                                    modelWithMethod.model,
                                    modelWithMethod.method,
                                    validationRulesModel.rules.map { it.key to it.validators }.toMap()
                                )
                            }
                    }
                    .take(ValidationsRepository.validationModels2.size)
                    .toMap({ (modelWithMethod, _) -> modelWithMethod }, { (_, validators) -> validators })
                    .asObservable()
            }
            .takeFirst()

    override fun validatorsFor(
        model: String,
        method: String
    ): Observable<Map<String, List<ValuePredicate<Any?>>>> {
        // A model and method pair missing from the table yields an empty map rather than an error.
        return validatorsCache.map { validatorsCache ->
            validatorsCache[ModelWithMethod(model, method)] ?: emptyMap()
        }
    }

    override fun truncateModel(model: String): Observable<String> {
        return truncateValue(model, "model", RequestValidatorProvider.carCreateKey)
    }

    override fun truncateEngine(engine: String): Observable<String> {
        return truncateValue(engine, "engine", RequestValidatorProvider.carCreateKey)
    }

    /**
     * Uses the first MaxValidator found among the attribute's predicates. For example, "Corolla
     * Hybrid" (14 characters) with maxValue 7 becomes "Corolla". Without a MaxValidator, the value
     * is returned unchanged.
     */
    private fun truncateValue(
        value: String,
        attribute: String,
        key: ModelWithMethod
    ): Observable<String> {
        return validatorsFor(key.model, key.method)
            .map { carAttributeValidators -> carAttributeValidators[attribute] ?: emptyList() }
            .map { attributeValidators ->
                attributeValidators.find { it is MaxValidator }?.let {
                    // min keeps the end index within range, so a value of 5 characters with
                    // maxValue 7 is returned whole.
                    value.substring(0, min(value.length, (it as MaxValidator).maxValue))
                } ?: value
            }
    }
}

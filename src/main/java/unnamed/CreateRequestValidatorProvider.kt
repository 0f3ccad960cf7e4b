/*
 * Maps a model and method name to field validators built from rule strings, and checks a value
 * against such a list. The pair is wrapped in ModelMethod and compared with the three keys in
 * RequestValidatorProvider. Each key picks one validator set, and any other pair gets an empty
 * map.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate

class CreateRequestValidatorProvider(
    private val mCarCreateRequestValidators: VehicleValidatorSet,
    private val mMeasurementCreateRequestValidators: SampleValidatorSet,
    private val mPerformanceCreateRequestValidators: TripValidatorSet
) : RequestValidatorProvider {

    override fun validatorsFor(
        model: String,
        method: String,
        rules: Map<String, List<String>>
    ): Map<String, List<ValuePredicate<Any?>>> = ModelMethod(model, method).let {
        when (it) {
            RequestValidatorProvider.carCreateKey -> mCarCreateRequestValidators.createValidators(rules)
            RequestValidatorProvider.measurementCreateKey -> mMeasurementCreateRequestValidators.createValidators(rules)
            RequestValidatorProvider.performanceCreateKey -> mPerformanceCreateRequestValidators.createValidators(rules)
            else -> emptyMap()
        }
    }

    /**
     * Returns true for an empty list. Otherwise it stops at the first validator whose test fails
     * and returns false.
     */
    override fun passesAll(value: Any?, validators: List<ValuePredicate<Any?>>) : Boolean {
        var flag = true
        if (validators.isNotEmpty()) {
            for (validator in validators) {
                if (!validator.test(value)) {
                    flag = false
                    break
                }
            }
        }
        return flag
    }
}

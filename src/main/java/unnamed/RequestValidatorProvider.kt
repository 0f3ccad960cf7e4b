/*
 * Contract for getting validators by model and method name. KEYS holds the model and method pairs
 * that providers match against, all for CreateRequest.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate

interface RequestValidatorProvider {

    fun validatorsFor(
        model: String,
        method: String,
        rules: Map<String, List<String>>
    ): Map<String, List<ValuePredicate<Any?>>>

    fun passesAll(value: Any?, validators: List<ValuePredicate<Any?>>): Boolean

    companion object KEYS {
        val carCreateKey = ModelMethod("Car", "CreateRequest")
        val measurementCreateKey = ModelMethod("Measurement", "CreateRequest")
        val performanceCreateKey = ModelMethod("Performance", "CreateRequest")
    }
}

/*
 * Base class for validator sets per record type. A subclass names its fields, and createValidators
 * builds predicates for the matching rule lists through ValidatorFactory.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate

abstract class ValidatorSet(
    private val mValidatorFactory: ValidatorFactory,
) {

    fun createValidators(rules: Map<String, List<String>>): Map<String, List<ValuePredicate<Any?>>> {
        val updatedValues = mutableMapOf<String, List<ValuePredicate<Any?>>>()
        val keys = getRuleNames()
        // A field with no entry in rules is left out of the result rather than mapped to an empty
        // list. For example, a trip given rules for "vmax" and "foo" yields only "vmax".
        keys.forEach { key ->
            rules[key]
                ?.let { listOfRules -> updatedValues[key] = mValidatorFactory.createValidators(listOfRules) }
        }
        return updatedValues
    }

    protected abstract fun getRuleNames():List<String>
}

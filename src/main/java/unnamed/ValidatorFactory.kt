/*
 * Turns a list of rule strings, such as "integer" or "max:10", into predicate validators. Each
 * rule gives at most one validator, and NotNullValidator is placed first unless "nullable"
 * appears.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.ValuePredicate
import com.welvevia.dynoroad.core.utils.isEnabled

class ValidatorFactory(private val mAbort: AbortHandler) {

    /**
     * Checks run in this order and the first match wins. The size, max and min patterns are not
     * anchored, so a rule only needs to contain, say, "max:7". Example:
     * ["required","integer","max:10"] gives NotNullValidator, IntegerTypeValidator,
     * MaxValidator(10).
     */
    fun createValidators(value: List<String>): List<ValuePredicate<Any?>> = value.mapNotNull { rule ->
        when {
            isArrayRule(rule) -> StringContentValidator
            isNumericRule(rule) -> FloatTypeValidator
            isIntegerRule(rule) -> IntegerTypeValidator
            isInRule(rule) -> parseInRule(rule)
            isSizeRule(rule) -> parseSizeRule(rule)
            isMaxRule(rule) -> parseMaxRule(rule)
            isMinRule(rule) -> parseMinRule(rule)
            isNullableRule(rule) -> null
            isRequiredRule(rule) -> null
            isStringRule(rule) -> StringTypeValidator
            else -> reportUnknownRule(rule)
        }
    }.let {
        // Values are required to be non-null unless a "nullable" rule is present
        if (value.none { rule -> isNullableRule(rule) }) {
            listOf(NotNullValidator) + it
        } else {
            it
        }
    }

    private fun isArrayRule(rule: String) = rule == "array"
    private fun isNumericRule(rule: String) = rule == "numeric"
    private fun isIntegerRule(rule: String) = rule == "integer"
    /**
     * Anchored at the start: "in:a,b,c" yields InValidator with ["a","b","c"]. An empty item stops
     * the match, so "in:a,,b" yields only ["a"].
     */
    private fun isInRule(rule: String) = Regex("""^in:([^,]+(,[^,]+)*)""").find(rule) != null
    private fun parseInRule(rule: String) =
        Regex("""^in:([^,]+(,[^,]+)*)""").find(rule)!!.groupValues[1].split(",")
            .let(::InValidator)

    private fun isSizeRule(rule: String) = Regex("""size:(\d+)""").find(rule) != null
    /**
     * The digits go through toInt, so a value beyond Int range throws NumberFormatException.
     */
    private fun parseSizeRule(rule: String) =
        Regex("""size:(\d+)""").find(rule)!!.groupValues[1]
            .toInt().let(::LengthValidator)

    private fun isMaxRule(rule: String) = Regex("""max:(\d+)""").find(rule) != null
    private fun parseMaxRule(rule: String) =
        Regex("""max:(\d+)""").find(rule)!!.groupValues[1]
            .toInt().let(::MaxValidator)

    private fun isMinRule(rule: String) = Regex("""min:(\d+)""").find(rule) != null
    private fun parseMinRule(rule: String) =
        Regex("""min:(\d+)""").find(rule)!!.groupValues[1]
            .toInt().let(::MinValidator)

    private fun isNullableRule(rule: String) = rule == "nullable"
    private fun isRequiredRule(rule: String) = rule == "required"
    private fun isStringRule(rule: String) = rule == "string"

    private fun reportUnknownRule(rule: String): ValuePredicate<Any?>? {
        // Unknown rules abort only when isEnabled() returns true. Either way they add no
        // validator.
        if (isEnabled()) {
            mAbort.abort("ValidatorFactory::createValidators(_): unrecognized rule:$rule")
        }
        return null
    }
}

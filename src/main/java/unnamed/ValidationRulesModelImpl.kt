package unnamed

/**
 * Data-class form, comparing method, model and rules for equality.
 */
data class ValidationRulesModelImpl(
    override val method: String,
    override val model: String,
    override val rules: List<RuleValidatorsModel>
) : ValidationRulesModel

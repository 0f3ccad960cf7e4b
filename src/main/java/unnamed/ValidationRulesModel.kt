package unnamed

/**
 * Contract grouping method and model strings with their rule entries.
 */
interface ValidationRulesModel {
    val method: String
    val model: String
    val rules: List<RuleValidatorsModel>
}

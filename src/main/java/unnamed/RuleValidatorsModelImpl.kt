package unnamed

/**
 * Data-class form, whose equality and copy cover both properties.
 */
data class RuleValidatorsModelImpl(
    override val key: String,
    override val validators: List<String>
) : RuleValidatorsModel

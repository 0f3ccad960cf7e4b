package unnamed

/**
 * Read-only contract pairing a key with its validator strings.
 */
interface RuleValidatorsModel {
    val key: String
    val validators: List<String>
}

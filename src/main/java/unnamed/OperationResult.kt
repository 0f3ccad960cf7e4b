package unnamed

/**
 * As a data class, equality, hashCode and copy all cover both model and fatalFailure.
 */
data class OperationResult<T>(
    val model: T,
    val fatalFailure: Boolean
)

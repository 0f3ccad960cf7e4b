/*
 * Pairs a result payload with an isClientError flag; out T makes the type covariant in its
 * payload.
 */
package unnamed

data class OperationResult<out T>(
    val resultModel: T,
    val isClientError: Boolean
)

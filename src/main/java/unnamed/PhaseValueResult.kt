package unnamed

/**
 * Phase value data command results.
 *
 * @property [Success]
 * @property [Value2ProbablyNotReachedFailure]
 * @property [ErrorCodeFailure]
 */
public sealed interface PhaseValueResult {

    /**
     * Read phase value data command success result.
     *
     * @property [type] Measurement value type.
     * @property [phase] Measurement phase number.
     * @property [value] dyno value.
     */
    data class PhaseValueSuccess(
        private val type: Int,
        private val phase: Int,
        val value: Float
    ) : PhaseValueResult

    /**
     * Read phase value data command failure result.
     */
    data object Value2NotReachedFailure : PhaseValueResult

    /**
     * Failure result carrying an error code.
     *
     * @property [code] Error code
     */
    class ErrorCodeFailure(private val code: Int) : PhaseValueResult
}

package unnamed

/**
 * Calculate device and measurement data results.
 * @property [retCode] Calculate response code.
 * Normal answer is zero.
 */
public data class Calculate(private val retCode: Int) {

    /**
     * @return [Boolean] True if calculate is succeed.
     */
    public fun isSuccess(): Boolean = retCode == 0
}

typealias CalculateResponse = Calculate

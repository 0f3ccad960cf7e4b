package unnamed

/**
 * Start measurement results.
 * @property [retCode] Start measure response code.
 * Normal answer is zero.
 */
public data class StartMeasure(val retCode: Int) {

    /**
     * @return [Boolean] True if start measure is succeed.
     */
    public fun isSuccess(): Boolean = retCode == 0
}

typealias StartMeasureResult = StartMeasure

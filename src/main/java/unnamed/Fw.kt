package unnamed

/**
 * Fw results.
 * @property [retCode] Fw response code.
 * Normal answer is zero.
 */
public data class Fw(val retCode: Int) {

    /**
     * @return [Boolean] True if okay.
     */
    public fun isSuccess(): Boolean = retCode == 0

    /**
     * @return [Boolean] True if error code is 40.
     */
    public fun isCode40(): Boolean = retCode == 40

    /**
     * @return [Boolean] True if error code is 41.
     */
    public fun isCode41(): Boolean = retCode == 41
}

typealias FwResult = Fw

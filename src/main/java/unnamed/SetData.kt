package unnamed

/**
 * Set data results.
 * @property [retCode] Set data response code.
 */
public data class SetData(
    private val retCode: Int
) {
    /**
     * @return [Boolean] True if the response code is 13.
     */
    public fun isCode13(): Boolean = retCode == 13
}

typealias SetDataResult = SetData
typealias SetDataResponse = SetData

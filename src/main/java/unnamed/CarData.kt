package unnamed

/**
 * Car data results.
 * @property [retCode] Car data response code.
 * Normal answer is zero.
 */
public data class CarData(val retCode: Int) {

    /**
     * @return [Boolean] True if setting car data is
     * succeed.
     */
    public fun isSuccess(): Boolean = retCode == 0
}

typealias CarDataResult = CarData
typealias CarDataResponse = CarData

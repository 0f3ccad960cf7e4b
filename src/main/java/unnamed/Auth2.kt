package unnamed

/**
 * Authorization v2 results.
 * @property [retCode] Auth2 response code.
 * Normal answer is zero.
 */
public data class Auth2(private val retCode: Int) {

    /**
     * @return [Boolean] True if authorization v2 is succeed.
     */
    public val isSuccess: Boolean get() = retCode == 0
}

typealias Auth2Result = Auth2

package unnamed

/**
 * Authorization results.
 * @property [Success]
 * @property [AuthorizationFailure]
 */
public sealed interface AuthorizationResult {

    /**
     * Authorization success result.
     * @property [serialNumber] Dynometer serial number.
     * @property [hash] Secure hash.
     * @property [counter] The number of authentications.
     * @property [rand] Random number.
     * @property [mac] Dynometer MAC-address.
     * @property [ip] Dynometer IP-address.
     * @property [timestamp] Timestamp.
     * @see [AuthorizationFailure]
     */
    data class AuthorizeSuccess(
        val serialNumber: String,
        val hash: String,
        val counter: Int,
        val rand: Int,
        val mac: String,
        val ip: String,
        val timestamp: Int
    ) : AuthorizationResult

    /**
     * Authorization failure result.
     */
    data object AuthorizationFailure : AuthorizationResult
}

typealias Auth1Response = AuthorizationResult

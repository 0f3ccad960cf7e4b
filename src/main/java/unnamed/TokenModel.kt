package unnamed

/**
 * One row of the tokenModel table: the API token with the credentials it was obtained with.
 */
data class TokenModel(
    val api: String,
    val password: String,
    val username: String,
)

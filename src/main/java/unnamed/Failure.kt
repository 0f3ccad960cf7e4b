package unnamed

/**
 * Class representing a failure
 *
 * @property rawErrorMessage Raw error message if there's one.
 * @property errorCode Error code if any.
 */
data class Failure(
    val rawErrorMessage: String? = null,
    val errorCode: Int? = null,
) {

    /**
     * Whether the failure's error code reports the device as busy.
     */
    fun isBusy(): Boolean = errorCode == 9
}

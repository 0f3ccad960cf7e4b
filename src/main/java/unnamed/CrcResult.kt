package unnamed

/**
 * Crc command results.
 * @property [Success]
 * @property [Failure]
 */
public sealed interface CrcResult {

    /**
     * CRC command success result.
     * @property [crc] CRC value.
     * @property [size] CRC part size.
     * @see [Failure]
     */
    data class CrcSuccess(
        val crc: String,
        val size: Int
    ) : CrcResult

    /**
     * CRC command failure result.
     */
    data class CrcFailure(
        private val cause: unnamed.Failure
    ) : CrcResult
}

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
    data class Success(
        val crc: String,
        val size: Int
    ) : CrcResult

    /**
     * CRC command failure result.
     */
    data class Failure(
        private val cause: unnamed.Failure
    ) : CrcResult
}

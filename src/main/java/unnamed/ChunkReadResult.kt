package unnamed

/**
 * Chunk read command results.
 * @property [Success]
 * @property [Failure]
 */
public sealed interface ChunkReadResult {

    /**
     * Chunk read command success result.
     * @property [offset] Data start offset.
     * @property [crc] Data crc.
     * @property [data] Representation of data.
     * @see [Failure]
     */
    data class ChunkReadSuccess(
        private val offset: Int,
        val crc: String,
        val data: String
    ) : ChunkReadResult

    /**
     * Chunk read command failure result.
     */
    data class ChunkReadFailure(val cause: unnamed.Failure) : ChunkReadResult
}

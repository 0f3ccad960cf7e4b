package unnamed

/**
 * Chunk write command results.
 * @property [Success]
 * @property [Failure]
 */
public sealed interface ChunkWriteResult {

    /**
     * Chunk write command success result.
     * @property [offset] Data start offset.
     * @property [crc] Data crc.
     * @property [data] Representation of data.
     * @see [Failure]
     */
    data class ChunkWriteSuccess(
        private val offset: Int,
        val crc: String,
        val data: String
    ) : ChunkWriteResult

    /**
     * Chunk write command failure result.
     */
    data class ChunkWriteFailure(val cause: unnamed.Failure) : ChunkWriteResult
}

package unnamed

import java.util.Base64

/**
 * Decodes the base64 data field of a chunk reply into the raw bytes.
 */
object DataDecoder {
    fun decode(data: String): ByteArray = Base64.getDecoder().decode(data)
}

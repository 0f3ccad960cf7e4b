package unnamed

import java.util.Base64

/**
 * Base64 text for byte arrays (logos and chart images exchanged with the backend).
 */
object BytesCodec {
    fun encodeBase64(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

    fun decodeBase64(text: String): ByteArray = Base64.getDecoder().decode(text)

    /**
     * Rejects any character outside the base64 alphabet with IllegalArgumentException.
     */
    fun strictDecoder(): Base64.Decoder = Base64.getDecoder()
}

/*
 * True when the byte array holds at least one byte.
 */
package unnamed

object NonEmptyBytes {
    fun isNotEmpty(it: ByteArray): Boolean = it.isNotEmpty()
}

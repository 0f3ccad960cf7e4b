/*
 * Decodes an optional string into bytes through StringBytes.decode, and refuses to run on the main
 * thread.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Preconditions

class ByteLoader(
    mPreconditions: Preconditions,
) {

    private val preconditions = mPreconditions

    fun readBytes(id: Int, s: String?): ByteArray? {
        this.preconditions.checkIsNotInMainThread()

        return decode(s)
    }

    private companion object {
        private fun decode(str: String?): ByteArray? {
            // A null input returns null without calling the decoder.
            return if (str != null) StringBytes.decode(str) else null
        }
    }

}

package unnamed

import java.io.UnsupportedEncodingException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Extracts the device name (type 0x09) from BLE advertisement structures, each laid out as length,
 * type and data. Returns "" for null input or when no name is found. A later name structure
 * overrides an earlier one.
 */
object AdvertisementNameParser {
    fun parse(advertisementData: ByteArray?): String {
        if (advertisementData == null) {
            return ""
        }
        var deviceName = ""
        val buffer = ByteBuffer.wrap(advertisementData).order(ByteOrder.LITTLE_ENDIAN)
        // Each structure needs a length byte, a type byte and data, so fewer than three remaining
        // bytes ends parsing.
        while (buffer.remaining() > 2) {
            // The length counts the type byte. It is read as unsigned, so values above 127 stay
            // positive.
            var currentDataLength: Int = buffer.get().toInt() and 0xFF
            // No more data end case
            if (currentDataLength == 0) {
                break
            }
            val dataType = buffer.get().toInt()
            // Do not parse UUIDs
            if (isUuid16Partial(dataType) || isUuid16Full(dataType)) {
                // Example: length 5 means the type byte plus two 16-bit UUIDs. Two reads leave 1,
                // which ends the loop.
                while (currentDataLength >= 2 && buffer.remaining() >= 2) {
                    buffer.short
                    currentDataLength -= 2
                }
                continue
            } else if (isUuid128Partial(dataType) || isUuid128Full(dataType)) {
                while (currentDataLength >= 16 && buffer.remaining() >= 16) {
                    buffer.long
                    buffer.long
                    currentDataLength -= 16
                }
                continue
            }
            // Parse name
            if (isDeviceName(dataType)) {
                // Example: length 10 means the type byte plus a 9-byte name.
                val nameLength = currentDataLength - 1
                // Name length should not be negative nor exceed remaining data
                if (nameLength < 0 || nameLength > buffer.remaining()) {
                    break
                }
                val currentNameData = ByteArray(nameLength)
                buffer.get(currentNameData)
                deviceName = try {
                    String(currentNameData, Charsets.UTF_8)
                } catch (exception: UnsupportedEncodingException) {
                    deviceName
                }
                continue
            }
            // Not interesting data, skip
            val finalPosition = buffer.position() + currentDataLength - 1
            // Next byte should be data length, so do not check it
            // Also position should not be negative
            if (finalPosition > buffer.limit() || finalPosition < 0) {
                // Final position is greater than buffer range
                // or position is negative, break parsing
                break
            }
            (buffer as Buffer).position(finalPosition)
        }
        return deviceName
    }

    private fun isUuid16Partial(dataType: Int): Boolean {
        return dataType == 0x2
    }

    private fun isUuid16Full(dataType: Int): Boolean {
        return dataType == 0x3
    }

    private fun isUuid128Partial(dataType: Int): Boolean {
        return dataType == 0x6
    }

    private fun isUuid128Full(dataType: Int): Boolean {
        return dataType == 0x7
    }

    private fun isDeviceName(dataType: Int): Boolean {
        return dataType == 0x9
    }
}

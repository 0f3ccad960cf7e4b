package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Rules the device connection rests on: the version reply read first on every connection, and the BLE name filter. */
class DeviceProtocolRulesTest {

    @Test
    fun versionReplyIsParsedAndComparedByPart() {
        assertEquals(Version(1, 17, 0), VersionPacket.parse("version,ver:1.17.0"))
        // firmware rules compare by part, not as text: 1.9.0 is older than 1.10.0
        assertTrue(Version(1, 9, 0) < Version(1, 10, 0))
    }

    @Test(expected = BtCommand.UnrecognizedPacketException::class)
    fun anotherCommandsReplyIsRejected() {
        VersionPacket.parse("status,ret:1")
    }

    @Test
    fun advertisedNameIsTakenFromTheNameStructureAfterUuids() {
        val name = "Dyno Road 7".toByteArray()
        // flags, a 16-bit UUID list, then the complete local name (type 0x09)
        val data = byteArrayOf(2, 0x01, 0x06, 3, 0x03, 0xF0.toByte(), 0xAB.toByte(), (name.size + 1).toByte(), 0x09) + name
        assertEquals("Dyno Road 7", AdvertisementNameParser.parse(data))
        assertEquals("", AdvertisementNameParser.parse(null))
    }
}

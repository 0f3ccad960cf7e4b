package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Rules the device connection rests on: the version reply read first, the polled status, and the BLE name filter. */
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
    fun statusReplyGivesTheHeaderValues() {
        val status = StatusCommand.parse("status,t:1200,kmh:-12,eT:19.5,eP:NaN,expire:0,vbat:4.05,flagS:1,S:2")
        assertEquals(12, status.speedKmh) // a negative speed is made positive
        assertEquals(4.05f, status.voltageV)
        assertEquals(Status.RideState.RUN, status.status)
        assertFalse(status.isAuthorized) // no licence expiry yet
        val moving = StatusCommand.parse("status,t:1,kmh:NaN,eT:20,eP:1004.0,expire:3600,vbat:4.0,flags:0,S:0")
        assertNull(moving.speedKmh) // no speed reading
        assertTrue(moving.isAuthorized)
    }

    @Test(expected = BtCommand.UnrecognizedPacketException::class)
    fun statusWithAnUnknownRideStateIsRejected() {
        StatusCommand.parse("status,t:1,kmh:0,eT:20,eP:1004.0,expire:0,vbat:4.0,flags:0,S:99")
    }

    @Test(timeout = 10_000)
    fun advertisedNameIsTakenFromTheNameStructureAfterUuids() {
        val name = "Dyno Road 7".toByteArray()
        // flags, a 16-bit UUID list, then the complete local name (type 0x09)
        val data = byteArrayOf(2, 0x01, 0x06, 3, 0x03, 0xF0.toByte(), 0xAB.toByte(), (name.size + 1).toByte(), 0x09) + name
        assertEquals("Dyno Road 7", AdvertisementNameParser.parse(data))
        assertEquals("", AdvertisementNameParser.parse(null))
        // a length byte of 0x80 or more is read unsigned, past the data's end, not as a step back
        assertEquals("", AdvertisementNameParser.parse(byteArrayOf(0xFF.toByte(), 0x01, 0x00)))
    }
}

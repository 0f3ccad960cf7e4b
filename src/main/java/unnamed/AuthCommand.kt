/*
 * Builds the "auth1" request line from the MAC, timestamp and IP, and turns the device's reply
 * into an AuthorizationResult. parse tries the six-field success reply first, then a "ret" reply,
 * and hands anything else to rejectPacket.
 */
package unnamed

class AuthCommand(
        mac: String,
        timestamp: Int,
        private val mIp: String,
): CommandResponse<AuthorizationResult>() {

    private val authPacket = "auth1,mac:$mac,timestamp:$timestamp,ip:$mIp\n"

    override val commandName: String
        get() = authPacket

    override fun parse(packet: String): AuthorizationResult {
        // find searches anywhere in the packet, so surrounding text is tolerated, and counter,
        // timestamp and rand may be signed.
        var matcher = """auth1,sn:([0-9a-f]+),hash:([0-9a-f]+),mac:([0-9a-f]+),counter:([+-]?\d+),timestamp:([+-]?\d+),rand:([+-]?\d+)""".toRegex().find(packet)

        return if (matcher != null) {
            val sn = matcher.groupValues[1]
            val hash = matcher.groupValues[2]
            val mac = matcher.groupValues[3]
            val counter = matcher.groupValues[4].toInt()
            val timestamp = matcher.groupValues[5].toInt()
            val rand = matcher.groupValues[6].toInt()

            // The IP isn't in the reply; the constructor's value is passed through.
            AuthorizationResult.AuthorizeSuccess(sn, hash, counter, rand, mac, mIp, timestamp)
        } else {
            // Unlike the success pattern, this one needs a trailing newline.
            matcher = """auth1,ret:([+-]?\d+)\n""".toRegex().find(packet)
            if (matcher != null) {
                AuthorizationResult.AuthorizationFailure
            } else {
                rejectPacket(packet)
            }
        }
    }
}

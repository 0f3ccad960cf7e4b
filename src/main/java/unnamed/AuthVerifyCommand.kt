/*
 * Builds the "auth2" line from hash, rand2 and expire, and reads the signed "ret" code of the
 * reply into an Auth2Result; a reply without that field goes to rejectPacket.
 */
package unnamed

class AuthVerifyCommand(
        hash: String,
        rand2: Int,
        expire: Int
): CommandResponse<Auth2Result>() {

    private val authPacket = "auth2,hash:$hash,rand2:$rand2,expire:$expire\n"

    override val commandName: String
        get() = authPacket

    override fun parse(packet: String): Auth2Result {
        val matcher = """auth2,ret:([+-]?\d+)""".toRegex().find(packet)

        return if (matcher != null) {
            Auth2Result(matcher.groupValues[1].toInt())
        } else {
            rejectPacket(packet)
        }
    }
}

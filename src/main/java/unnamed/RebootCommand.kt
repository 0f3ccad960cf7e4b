/*
 * Sends reboot and accepts only a reply that is exactly reboot, with nothing around it, returning
 * SingletonMarker.
 */
package unnamed

object RebootCommand : BtCommand<SingletonMarker>() {
    override fun parse(packet: String): SingletonMarker = parseResponse(packet)

    override val commandName get() = COMMAND

    fun parseResponse(packet: String): SingletonMarker {
        if (!"reboot".equals(packet)) {
            rejectPacket(packet)
        }
        return SingletonMarker
    }

    private const val COMMAND = "reboot\n"
}

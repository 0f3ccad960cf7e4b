/*
 * Base for a Bluetooth command: subclasses give the text sent as commandName and parse a reply
 * into T, calling rejectPacket to fail on replies they don't recognize.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.removeNewlines

abstract class BtCommand<out T> {
    class UnrecognizedPacketException(message: String) : Throwable(message)

    abstract val commandName: String

    abstract fun parse(packet: String): T

    protected fun rejectPacket(packet: String): Nothing {
        throw UnrecognizedPacketException("unrecognized packet ($packet) for command (${commandName})")
    }

    override fun toString() = commandName.removeNewlines()

    companion object
}

typealias CommandResponse<T> = BtCommand<T>

package unnamed

/**
 * Gives every GattListener callback an empty body, so subclasses override only the events they
 * need; the packet parameter carries the received reply.
 */
abstract class GattListenerAdapter : GattListener {

    override fun onConnectError(reason: Int) {}
    override fun onDisconnectError(reason: Int) {}

    override fun onDeviceDisconnecting(address: String) {}
    override fun onDeviceDisconnected(address: String) {}

    override fun onWriteReady(address: String) {}

    override fun onDataReceived(address: String, packet: String) {}
    override fun onWriteDone() {}
}

/*
 * Gives each of these BleListener callbacks an empty body, so subclasses override only the events
 * they handle.
 */
package unnamed

open class NoOpBleListener: BleListener {
    override fun onStarted() {}

    override fun onDeviceFound(name: String) {}

    override fun onDeviceConnected(device: String?, address: String) {}

    override fun onStopped() {}

    override fun onDeviceError(device: String?) {}

    override fun onPacketReceived(device: String?, packet: String) {}

    override fun onReset() {}

    override fun onClosed() {}
}

package unnamed

/**
 * Events of a BluetoothConnection (classic Bluetooth serial link to the device). Every event
 * arrives on the connection's own thread.
 */
interface BleListener {
    /** Connecting to the device failed. */
    fun onStarted()

    fun onDeviceFound(name: String)

    /** The serial link is open and a command may be sent. */
    fun onDeviceConnected(device: String?, address: String)

    /** Reading a reply failed. */
    fun onStopped()

    /** A command line has been written to the device. */
    fun onDeviceError(device: String?)

    /** One complete reply line, including its trailing newline. */
    fun onPacketReceived(device: String?, packet: String)

    /** Writing a command failed. */
    fun onReset()

    fun onClosed()
}

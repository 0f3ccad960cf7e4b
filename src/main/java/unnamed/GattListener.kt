package unnamed

/**
 * Events DynoRoadBleManager sends out for connection errors, disconnect progress, write
 * completion, received replies and reply timeouts.
 */
interface GattListener {

    fun onConnectError(reason: Int)
    fun onDisconnectError(reason: Int)

    fun onDeviceDisconnecting(address: String)

    fun onDeviceDisconnected(
        address: String
    )

    fun onWriteReady(address: String)
    fun onDataReceived(address: String, data: String)
    fun onWriteDone()
}

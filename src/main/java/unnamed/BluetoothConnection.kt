/*
 * Connect, send and close work all runs as tasks on one single-thread executor, so the tasks run
 * in call order and never overlap, and socket and address are written only there. Listeners sit in
 * a copy-on-write list, so they can be added or removed from any thread while an event is going
 * out. connect must succeed before send has a socket to use; a send without one only reports
 * onReset.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Classic Bluetooth (RFCOMM, serial port profile) link to the device for the text protocol:
 * connect(address) opens the socket, send(text) writes a command line, and every line the
 * device answers goes to the listeners through onPacketReceived.
 */
class BluetoothConnection private constructor(private val adapter: BluetoothAdapter?) {
    private val listeners = CopyOnWriteArrayList<BleListener>()
    /**
     * A daemon thread, so a waiting or blocked read does not keep the process alive.
     */
    private val worker: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "BluetoothConnection").apply { isDaemon = true }
    }

    @Volatile
    private var socket: BluetoothSocket? = null

    @Volatile
    private var address: String? = null

    fun addListener(listener: BleListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: BleListener) {
        listeners.remove(listener)
    }

    /**
     * Reuses the open socket when it already leads to this address.
     */
    fun connect(address: String) {
        worker.execute {
            val current = socket
            // Reuse needs the same address and a live socket; any other address closes the old
            // socket first, which also reports onClosed.
            if (current != null && current.isConnected && this.address == address) {
                listeners.forEach { it.onDeviceConnected(adapter?.getRemoteDevice(address)?.name, address) }
                return@execute
            }
            closeSocket()
            try {
                // A missing adapter or a bad address throws here and lands in the outer catch,
                // reported as onStarted.
                val device = adapter!!.getRemoteDevice(address)
                // An ongoing discovery slows down a new connection, so it is stopped first.
                adapter.cancelDiscovery()
                val newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID)
                try {
                    newSocket.connect()
                } catch (e: Exception) {
                    // The half-open socket is closed before rethrowing, so the failure still
                    // reaches the outer catch.
                    try {
                        newSocket.close()
                    } catch (ignored: IOException) {
                        // already closed
                    }
                    throw e
                }
                socket = newSocket
                this.address = address
                listeners.forEach { it.onDeviceConnected(device.name, address) }
            } catch (e: Exception) {
                closeSocket()
                listeners.forEach { it.onStarted() }
            }
        }
    }

    /**
     * Writes the text and then reads one reply line (up to and including '\n').
     */
    fun send(text: String) {
        worker.execute {
            val current = socket
            if (current == null) {
                listeners.forEach { it.onReset() }
                return@execute
            }
            try {
                current.outputStream.write(text.toByteArray(Charsets.UTF_8))
                current.outputStream.flush()
            } catch (e: IOException) {
                closeSocket()
                listeners.forEach { it.onReset() }
                return@execute
            }
            listeners.forEach { it.onDeviceError(address) }
            try {
                // readLine blocks this worker until a newline arrives, so any queued connect, send
                // or close waits behind it.
                val line = readLine(current)
                listeners.forEach { it.onPacketReceived(address, line) }
            } catch (e: IOException) {
                closeSocket()
                listeners.forEach { it.onStopped() }
            }
        }
    }

    /**
     * Closes the socket after the queued work and ends the worker thread; the connection is not
     * used again.
     */
    fun close() {
        worker.execute { closeSocket() }
        // Tasks queued before this still run; any later connect or send is rejected by the
        // executor with RejectedExecutionException.
        worker.shutdown()
    }

    private fun readLine(socket: BluetoothSocket): String {
        val bytes = java.io.ByteArrayOutputStream()
        val input = socket.inputStream
        while (true) {
            // Bytes are gathered one at a time and decoded as UTF-8 only once the line is
            // complete, so a multi-byte character is never split; the bytes of "OK\n" come back as
            // "OK\n", while end of stream first throws and send reports onStopped.
            val b = input.read()
            if (b < 0) {
                throw IOException("connection closed")
            }
            bytes.write(b)
            if (b == '\n'.code) {
                return bytes.toString(Charsets.UTF_8.name())
            }
        }
    }

    private fun closeSocket() {
        // Does nothing without an open socket, so onClosed is reported only when one was really
        // closed; the fields are cleared before closing.
        val current = socket ?: return
        socket = null
        address = null
        try {
            current.close()
        } catch (e: IOException) {
            // already closed
        }
        listeners.forEach { it.onClosed() }
    }

    companion object {
        private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        fun create(context: Context): BluetoothConnection {
            val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
            return BluetoothConnection(manager?.adapter ?: BluetoothAdapter.getDefaultAdapter())
        }
    }
}

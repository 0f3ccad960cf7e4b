package unnamed

/**
 * Reply to the serial command: the device serial number as the lowercase hex text it sent.
 */
data class SerialResponse(val rowSerial: String) {
    val serialModel: String
        get() = rowSerial
}

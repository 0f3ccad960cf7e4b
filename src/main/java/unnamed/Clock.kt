package unnamed

/**
 * The time source: milliseconds since the Unix epoch (SystemClock reads the device clock).
 */
interface Clock {
    fun now(): Long
}

/*
 * Supplies the current wall-clock time in milliseconds since the Unix epoch.
 */
package unnamed

class SystemClock : Clock {
    override fun now(): Long {
        return System.currentTimeMillis()
    }
}

/*
 * Holds one status reading; isFlagSet tests bit 0 of the private flag word, isAuthorized requires
 * a positive expireS, and RideState maps raw codes to states.
 */
package unnamed

data class Status(
    private val epochMS: Int,
    val speedKmh: Int?,
    val temperatureC: Float,
    val pressureHPa: Float?,
    val expireS: Int,
    val voltageV: Float,
    private val mFlags: Int,
    val status: RideState
) {
    /**
     * An mFlags of 3 gives true, and 2 gives false.
     */
    val isFlagSet: Boolean
        get() = mFlags and 1 == 1

    val isAuthorized: Boolean
        get() = expireS > 0

    private companion object;

    enum class RideState(private val code: Int) {
        START(0x1f),
        FINISH(0x20),
        STOP(0x00),
        GO(0x01),
        RUN(0x02),
        FREE_RUN(0x03),
        HALF_FREE_RUN(0x04),
        CALCULATE(0x05),
        CALCULATE_END(0x06),
        ERR_NO_FREE_PHASE(0x07),
        ERR_INCORRECT_RIDE(0x08);

        companion object {
            fun fromCode(code: Int): RideState? {
                // An unmatched code such as 0x09 returns null instead of throwing.
                return entries.firstOrNull { it.code == code }
            }
        }
    }
}

typealias StatusResponse = Status
typealias HwStatusResponse = Status

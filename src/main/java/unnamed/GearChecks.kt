package unnamed

/**
 * In these checks 0 is neutral, -1 reverse and 2 second gear.
 */
object GearChecks {

    fun isNeutralOrReverse(gear: Int) = gear in listOf(0, -1)

    fun isNeutralOrSecond(gear: Int) = gear in listOf(0, 2)

    fun isSecondGear(gear: Int) = gear == 2

    fun isReverseGear(gear: Int) = gear == -1

    /**
     * A measurement's transmission 1, 2 or 3 is one fixed gear; 0 (CVT) and null are not.
     */
    fun isSingleGear(gear: Int?) = gear != null && gear > 0
}

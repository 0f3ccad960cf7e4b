package unnamed

/**
 * The speed marks that close the speed ranges of a distance run (see PerformanceDistance.getRangesFor):
 * 0–60, 0–100, 100–200 and 200–250 km/h.
 */
object PerformanceSpeed {
    val FirstTargetKmh: Float
        get() = AccelerationRange.speedMark60
    val SecondTargetKmh: Float
        get() = AccelerationRange.speedMark100
    val ThirdTargetKmh: Float
        get() = AccelerationRange.speedMark200
    val FourthTargetKmh: Float
        get() = AccelerationRange.speedMark250
}

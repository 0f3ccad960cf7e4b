package unnamed

object VehicleTypes {
    /**
     * A measurement needs the car's transmission (CalibrationMeasurementFragment aborts without
     * it), so only a car with a known transmission can start one.
     */
    fun isSupported(transmission: Int?): Boolean = transmission != null
}

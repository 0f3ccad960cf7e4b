package unnamed

/**
 * Gives the trans value sent in car_data for the car's stored drive type code. The stored code
 * (AWD 2, FWD 3, RWD 4) is sent as it is.
 */
class DriveTypeTranslator {
    fun constantOne(driveType: Int): Int = driveType
}

typealias ConstantProvider = DriveTypeTranslator

/*
 * Builds the car_data request from the car's mass, wheel size, gear data, engine readings and
 * firmware version. It turns the device's signed reply code into a CarDataResult.
 */
package unnamed

class CarDataCommand(
    private val mass: Int,
    private val wheelDm: Float,
    private val gearNo: Int,
    val gearRatio: Float,
    private val norm: Int,
    private val trans: Int,
    private val engineTemperature: Int?,
    private val enginePressure: Float?,
    private val mFwVersion: Version,
) : BtCommand<CarDataResult>() {
    override fun parse(packet: String): CarDataResult = parseResponse(packet)

    /**
     * This is recomputed on each read. A null engine temperature or pressure is sent as NaN.
     */
    override val commandName: String get() {
        val mass = "mass:$mass"
        val wheelDm = "wheelDm:$wheelDm"
        val gearRatio = "gearRatio:$gearRatio"
        val gearNo = "gearNo:$gearNo"
        val trans = "trans:$trans"
        val norm = "norm:$norm"
        val engineTemp = "eT:${engineTemperature ?: "NaN"}"
        // Firmware 1.x below 1.17 gets no eP field. For example, 1.16 omits it, while 1.17 and 2.0
        // add it before simulate:0, which is always sent as 0.
        return if (mFwVersion.major == 1 && mFwVersion.minor < 17) {
            "car_data,$mass,$wheelDm,$gearRatio,$gearNo,$trans,$norm,$engineTemp,simulate:0\n"
        } else {
            "car_data,$mass,$wheelDm,$gearRatio,$gearNo,$trans,$norm,$engineTemp,${"eP:${enginePressure ?: "NaN"}"},simulate:0\n"
        }
    }

    fun parseResponse(packet: String): CarDataResult {
        // The match may sit anywhere in the packet and needs no trailing newline.
        val (retField) = Regex("car_data,ret:([+-]?\\d+)").find(packet)?.destructured ?: rejectPacket(packet)
        return CarDataResult(retField.toInt())
    }
}

package unnamed

/**
 * Factory class for creating different command instances with simplified parameters.
 * Handles the construction of commands with known default values and hides implementation details of command creation.
 */
class CommandFactory(
    private val mDriveTypeTranslator: DriveTypeTranslator
) {
    /**
     * Create an Auth command with device connection parameters.
     */
    fun createConnection(mac: String, port: Int, ip: String): CommandResponse<AuthorizationResult> {
        // Takes the device address, port and IP in that order and passes them to AuthCommand
        // unchanged.
        return AuthCommand(mac, port, ip)
    }

    /**
     * Create an Auth2 command with verification parameters.
     */
    fun createHashCheck(hash: String, enumerate: Int, length: Int): CommandResponse<Auth2Result> {
        return AuthVerifyCommand(hash, enumerate, length)
    }

    /**
     * Create a Calculate command.
     */
    fun createReset(): CommandResponse<CalculateResponse> {
        // Parameterless commands return a shared object, so every call yields the same instance.
        return CalculateCommand
    }

    /**
     * Create a CarData command with firmware-specific parameter handling.
     */
    fun createFirmwareCommand(
        carId: Int,
        carRatio: Int,
        fwVersion: BinaryVersion,
        tpeEnabled: Int = 1,
        tuHotEnabled: Int,
        driveType: Int,
        temperature: Float = 0f,
        additional1: Int? = null,
        additional2: Float? = null
    ): CommandResponse<CarDataResponse> {
        // carRatio arrives in thousandths and is scaled to a float, so 3500 becomes 3.5f.
        // tpeEnabled is passed through as leverEnabled, and driveType is translated before it is
        // sent.
        return CarDataCommand(
            mass = carId,
            wheelDm = carRatio * 0.001f,
            gearNo = tpeEnabled,
            gearRatio = temperature,
            norm = tuHotEnabled,
            trans = mDriveTypeTranslator.constantOne(driveType),
            engineTemperature = additional1,
            enginePressure = additional2,
            mFwVersion = fwVersion
        )
    }

    /**
     * Create a ForceSelfCalib command.
     */
    fun createPing(): CommandResponse<ForceSelfCalibrationResult> {
        return ForceSelfCalibCommand
    }

    /**
     * Create a FwData command with encoded device data.
     */
    fun createDataWrite(data: String): CommandResponse<FwResult> {
        return FirmwareCommand(data)
    }

    /**
     * Create a GetOffset command with offset value.
     */
    fun createSetChannel(offset: Int): CommandResponse<ChunkReadResult> {
        return GetOffsetCommand(offset)
    }

    /**
     * Create a GetData command with read delay.
     */
    fun createSetDelay(readDelay: Int): CommandResponse<ChunkWriteResult> {
        return GetDataCommand(readDelay)
    }

    /**
     * Create a GetDataInfo command.
     */
    fun createHandshake(): CommandResponse<CrcResult> {
        return GetDataInfoCommand
    }

    /**
     * Create a GetMeasure command.
     */
    fun createStop(): CommandResponse<MeasureResponse> {
        return GetMeasureCommand
    }

    /**
     * Create a GetPerformance command with motion parameters.
     */
    fun createMotionParams(speed: Int, distance: Int, interval: Float, start: Float): CommandResponse<PhaseValueResult> {
        // The four motion values are forwarded in the order gameMode, primaryLimit, power, torque.
        return GetPerformanceCommand(speed, distance, interval, start)
    }

    /**
     * Create a Reboot command.
     */
    fun createStart(): CommandResponse<SingletonMarker> {
        return RebootCommand
    }

    /**
     * Create a Serial command.
     */
    fun createAbort(): CommandResponse<SerialResponse> {
        return SerialCommand
    }

    /**
     * Create a SetData command with CRC and data parameters.
     */
    fun createChecksumData(index: Int, crc: String, data: String = ""): CommandResponse<SetDataResponse> {
        // The index, CRC and data strings are forwarded unchanged. Callers that omit data rely on
        // the default.
        return SetDataCommand(index, crc, data)
    }

    /**
     * Create a StartCalibration command with time in milliseconds.
     */
    fun createTimedCommand(timeMillis: Int): CommandResponse<StartCalibrationResult> {
        // The time is given in milliseconds and forwarded without conversion.
        return StartCalibrationCommand(timeMillis)
    }

    /**
     * Create a StartMeasure command with power and guard mode.
     */
    fun createTorqueCommand(power: Float, guardMode: Int): CommandResponse<StartMeasureResult> {
        return StartMeasureCommand(power, guardMode)
    }

    /**
     * Create a Status command.
     */
    fun createSync(): CommandResponse<StatusResponse> {
        return StatusCommand
    }

    /**
     * Create a StopCalibration command.
     */
    fun createVersionQuery(): CommandResponse<StopCalibration> {
        return StopCalibrationCommand
    }

    /**
     * Create a StopMeasure command.
     */
    fun createStatusQuery(): CommandResponse<StopMeasure> {
        return StopMeasureCommand
    }

    /**
     * Create a Version command.
     */
    fun createFirmwareInfoQuery(): CommandResponse<BinaryVersion> {
        return VersionPacket
    }

    /**
     * Create a Status command.
     */
    fun status(): CommandResponse<StatusResponse> = StatusCommand

    /**
     * Create a Serial command.
     */
    fun serial(): CommandResponse<SerialResponse> = SerialCommand

    /**
     * Create an Auth2 command with the values the server returned for auth1.
     */
    fun auth2(hash: String, rand2: Int, expire: Int): CommandResponse<Auth2Result> = AuthVerifyCommand(hash, rand2, expire)

    /**
     * Create an Auth1 command with the phone's mac, the epoch seconds and the phone's ip.
     */
    fun auth1(mac: String, timestamp: Int, ip: String): CommandResponse<AuthorizationResult> =
        AuthCommand(mac, timestamp, ip)

    /**
     * Create a StartMeasure command.
     */
    fun createStartMeasure(freePhase: Float, minRpm: Int): CommandResponse<StartMeasureResult> = StartMeasureCommand(freePhase, minRpm)

    /**
     * Create a GetPerformance command: type, phase, then the two values.
     */
    fun createCreateMotionParamsCommand(timeFilter: Int, timeThrehold: Int, speedStart: Float, speedEnd: Float): CommandResponse<PhaseValueResult> =
        GetPerformanceCommand(timeFilter, timeThrehold, speedStart, speedEnd)
}

/*
 * Builds a MeasurementResultModel from 31 arguments given in a fixed order, copying each value
 * straight into a constructor field without converting or validating it. It is typed as
 * Function31, so code that stores it as a plain 31-argument function relies only on argument
 * position, and reordering the parameters silently changes which field each value reaches.
 */
package unnamed

/**
 * Each of the first 31 type arguments must match the invoke parameter at the same position, and
 * the last one is the return type; the non-nullable positions, such as name and updatedTimestampS,
 * cannot receive null.
 */
internal object RowFactoryAlt2 : Function31<Int?, Int?, Int?, String?, String?, Int, Int, Int, Int, Float?, Int?, Float, Float, Int?, String, Int?, Float, List<String>?, List<String>?, String?, Int?, String?, Int, Float, Int?, Long, Int?, Float, Float, Float?, Int?, MeasurementResultModel> {
  /**
   * The named arguments follow the model's properties alphabetically and mostly reuse the
   * parameter names, but the tail differs: the 27th argument fills wheelAspectRatio, the 28th and
   * 29th Float values fill wheelMaxOutputPowerHp and wheelMaxOutputTorqueNm, and the 31st nullable
   * Int fills wheelWidthMm. For example, arguments 3.0f and 7.0f at positions 28 and 29 end up as
   * the power and torque values.
   */
  override fun invoke(
    carId: Int?,
    carMassKg: Int?,
    chartDataBufferSizeB: Int?,
    chartDataCrc: String?,
    chartDataData: String?,
    engineRpmAtMaxOutputPower: Int,
    engineRpmAtMaxOutputTorque: Int,
    engineRpmAtWheelMaxOutputPower: Int,
    engineRpmAtWheelMaxOutputTorque: Int,
    gearRatio: Float?,
    localId: Int?,
    maxOutputPowerHp: Float,
    maxOutputTorqueNm: Float,
    maxSpeedKmh: Int?,
    name: String,
    normalization: Int?,
    pressureHPa: Float,
    rawDataChunksCrc: List<String>?,
    rawDataChunksData: List<String>?,
    rawDataCrc: String?,
    remoteId: Int?,
    serialNumber: String?,
    syncStatus: Int,
    temperatureC: Float,
    transmission: Int?,
    updatedTimestampS: Long,
    wheelAspectRatio: Int?,
    wheelWidthMm: Float,
    wheelDiameterInches: Float,
    wheelRimDiameterInches: Float?,
    wheelCount: Int?
  ): MeasurementResultModel = MeasurementResultModel(
      carId =                           carId,
      carMassKg =                       carMassKg,
      chartDataBufferSizeB =            chartDataBufferSizeB,
      chartDataCrc =                    chartDataCrc,
      chartDataData =                   chartDataData,
      engineRpmAtMaxOutputPower =       engineRpmAtMaxOutputPower,
      engineRpmAtMaxOutputTorque =      engineRpmAtMaxOutputTorque,
      engineRpmAtWheelMaxOutputPower =  engineRpmAtWheelMaxOutputPower,
      engineRpmAtWheelMaxOutputTorque = engineRpmAtWheelMaxOutputTorque,
      gearRatio =                       gearRatio,
      localId =                         localId,
      maxOutputPowerHp =                maxOutputPowerHp,
      maxOutputTorqueNm =               maxOutputTorqueNm,
      maxSpeedKmh =                     maxSpeedKmh,
      name =                            name,
      normalization =                   normalization,
      pressureHPa =                     pressureHPa,
      rawDataChunksCrc =                rawDataChunksCrc,
      rawDataChunksData =               rawDataChunksData,
      rawDataCrc =                      rawDataCrc,
      remoteId =                        remoteId,
      serialNumber =                    serialNumber,
      syncStatus =                      syncStatus,
      temperatureC =                    temperatureC,
      transmission =                    transmission,
      updatedTimestampS =               updatedTimestampS,
      wheelAspectRatio =                wheelAspectRatio,
      wheelMaxOutputPowerHp =           wheelWidthMm,
      wheelMaxOutputTorqueNm =          wheelDiameterInches,
      wheelRimDiameterInches =          wheelRimDiameterInches,
      wheelWidthMm =                    wheelCount,
  )
}

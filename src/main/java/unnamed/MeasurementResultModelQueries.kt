package unnamed

import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.Lambda

/**
 * Holds the cursor mappers and row factories for MeasurementResultModel. Every one of them relies
 * on the same fixed order of 31 columns, indexed 0 to 30.
 */
class MeasurementResultModelQueries {

  /** Reads one row of the cursor, decodes the columns through the adapters and hands them to the row factory. */
  class CursorToRowMapper(
    private val rowFactory: FunctionN<Any>,
    private val queries: MeasurementResultModelQueries
  ) : Lambda<Any>(1), (qm) -> Any {

    /**
     * The single-argument entry point just delegates, so both call styles decode rows the same
     * way.
     */
    override fun invoke(p1: qm): Any = mapCursor(p1)

    /**
     * Column i fills slot i, and slot i becomes parameter i of the row factory. Reordering columns
     * on one side means reordering the other, or values land in the wrong fields. Any slot not
     * assigned here stays null.
     */
    fun mapCursor(cursor: qm): Any = rowFactory(*arrayOfNulls<Any>(31).apply {
      // A null read skips the adapter and stays null. Otherwise the adapter result is cast to
      // Number and narrowed, so a non-numeric result throws ClassCastException.
      this[0] = cursor.b(0)?.let { 
      (queries.adapter.carIdAdapter.a(it) as Number).toInt() 
    }
      this[1] = cursor.b(1)?.let { 
      (queries.adapter.carMassKgAdapter.a(it) as Number).toInt() 
    }
      this[2] = cursor.b(2)?.let { 
      (queries.adapter.chartDataBufferSizeBAdapter.a(it) as Number).toInt() 
    }
      // Stored without an adapter, so the factory receives whatever the cursor returns for this
      // column.
      this[3] = cursor.a(3)
      this[4] = cursor.a(4)
      // A required column. A null read throws NullPointerException before the adapter runs. The
      // adapter result is not narrowed here; the row factory converts it through Number later.
      this[5] = cursor.b(5)!!.let { 
      queries.adapter.engineRpmAtMaxOutputPowerAdapter.a(it) 
    }
      this[6] = cursor.b(6)!!.let { 
      queries.adapter.engineRpmAtMaxOutputTorqueAdapter.a(it) 
    }
      this[7] = cursor.b(7)!!.let { 
      queries.adapter.engineRpmAtWheelMaxOutputPowerAdapter.a(it) 
    }
      this[8] = cursor.b(8)!!.let { 
      queries.adapter.engineRpmAtWheelMaxOutputTorqueAdapter.a(it) 
    }
      this[9] = cursor.d(9)?.let { 
      (queries.adapter.gearRatioAdapter.a(it) as Number).toFloat() 
    }
      this[10] = cursor.b(10)?.let { 
      (queries.adapter.localIdAdapter.a(it) as Number).toInt() 
    }
      this[11] = cursor.d(11)!!.let { 
      queries.adapter.maxOutputPowerHpAdapter.a(it) 
    }
      this[12] = cursor.d(12)!!.let { 
      queries.adapter.maxOutputTorqueNmAdapter.a(it) 
    }
      this[13] = cursor.b(13)?.let { 
      (queries.adapter.maxSpeedKmhAdapter.a(it) as Number).toInt() 
    }
      // The name column has no adapter and must be non-null. A null read fails here rather than in
      // the factory's String cast.
      this[14] = cursor.a(14)!!
      this[15] = cursor.b(15)?.let { 
      (queries.adapter.normalizationAdapter.a(it) as Number).toInt() 
    }
      this[16] = cursor.d(16)!!.let { 
      queries.adapter.pressureHPaAdapter.a(it) 
    }
      // The adapter result is not cast here. The factory's List<String> cast is unchecked because
      // of generic erasure, so a list holding other element types only fails when an element is
      // read.
      this[17] = cursor.a(17)?.let { 
      queries.adapter.rawDataChunksCrcAdapter.a(it) 
    }
      this[18] = cursor.a(18)?.let { 
      queries.adapter.rawDataChunksDataAdapter.a(it) 
    }
      this[19] = cursor.a(19)
      this[20] = cursor.b(20)?.let { 
      (queries.adapter.remoteIdAdapter.a(it) as Number).toInt() 
    }
      this[21] = cursor.a(21)
      this[22] = cursor.b(22)!!.let { 
      queries.adapter.syncStatusAdapter.a(it) 
    }
      this[23] = cursor.d(23)!!.let { 
      queries.adapter.temperatureCAdapter.a(it) 
    }
      this[24] = cursor.b(24)?.let { 
      (queries.adapter.transmissionAdapter.a(it) as Number).toInt() 
    }
      // Passed raw and non-null. The factory widens it with toLong, so an Int column value such as
      // 1700 becomes 1700L.
      this[25] = cursor.b(25)!!
      this[26] = cursor.b(26)?.let { 
      (queries.adapter.wheelWidthMmAdapter.a(it) as Number).toInt() 
    }
      this[27] = cursor.d(27)!!.let { 
      queries.adapter.wheelOffsetMmAdapter.a(it) 
    }
      this[28] = cursor.d(28)!!.let { 
      queries.adapter.wheelTrackMmAdapter.a(it) 
    }
      this[29] = cursor.d(29)?.let { 
      (queries.adapter.wheelRimDiameterInchesAdapter.a(it) as Number).toFloat() 
    }
      this[30] = cursor.b(30)?.let { 
      (queries.adapter.wheelAspectRatioAdapter.a(it) as Number).toInt() 
    }
    })
  }

  /**
   * Uses the same column-to-argument mapping as CursorToRowMapper, but builds the argument list
   * directly instead of filling a preallocated array first.
   */
  class CursorToRowMapperAlt(
    private val rowFactory: FunctionN<Any>,
    private val queries: MeasurementResultModelQueries
  ) : Lambda<Any>(1), (qm) -> Any {

    override fun invoke(p1: qm): Any = mapCursor(p1)

    fun mapCursor(cursor: qm): Any {
      return rowFactory(
        cursor.b(0)?.let { (queries.adapter.carIdAdapter.a(it) as Number).toInt() },
        cursor.b(1)?.let { (queries.adapter.carMassKgAdapter.a(it) as Number).toInt() },
        cursor.b(2)?.let { (queries.adapter.chartDataBufferSizeBAdapter.a(it) as Number).toInt() },
        cursor.a(3),
        cursor.a(4),
        cursor.b(5)!!.let { queries.adapter.engineRpmAtMaxOutputPowerAdapter.a(it) },
        cursor.b(6)!!.let { queries.adapter.engineRpmAtMaxOutputTorqueAdapter.a(it) },
        cursor.b(7)!!.let { queries.adapter.engineRpmAtWheelMaxOutputPowerAdapter.a(it) },
        cursor.b(8)!!.let { queries.adapter.engineRpmAtWheelMaxOutputTorqueAdapter.a(it) },
        cursor.d(9)?.let { (queries.adapter.gearRatioAdapter.a(it) as Number).toFloat() },
        cursor.b(10)?.let { (queries.adapter.localIdAdapter.a(it) as Number).toInt() },
        cursor.d(11)!!.let { queries.adapter.maxOutputPowerHpAdapter.a(it) },
        cursor.d(12)!!.let { queries.adapter.maxOutputTorqueNmAdapter.a(it) },
        cursor.b(13)?.let { (queries.adapter.maxSpeedKmhAdapter.a(it) as Number).toInt() },
        cursor.a(14)!!,
        cursor.b(15)?.let { (queries.adapter.normalizationAdapter.a(it) as Number).toInt() },
        cursor.d(16)!!.let { queries.adapter.pressureHPaAdapter.a(it) },
        cursor.a(17)?.let { queries.adapter.rawDataChunksCrcAdapter.a(it) },
        cursor.a(18)?.let { queries.adapter.rawDataChunksDataAdapter.a(it) },
        cursor.a(19),
        cursor.b(20)?.let { (queries.adapter.remoteIdAdapter.a(it) as Number).toInt() },
        cursor.a(21),
        cursor.b(22)!!.let { queries.adapter.syncStatusAdapter.a(it) },
        cursor.d(23)!!.let { queries.adapter.temperatureCAdapter.a(it) },
        cursor.b(24)?.let { (queries.adapter.transmissionAdapter.a(it) as Number).toInt() },
        cursor.b(25)!!,
        cursor.b(26)?.let { (queries.adapter.wheelWidthMmAdapter.a(it) as Number).toInt() },
        cursor.d(27)!!.let { queries.adapter.wheelOffsetMmAdapter.a(it) },
        cursor.d(28)!!.let { queries.adapter.wheelTrackMmAdapter.a(it) },
        cursor.d(29)?.let { (queries.adapter.wheelRimDiameterInchesAdapter.a(it) as Number).toFloat() },
        cursor.b(30)?.let { (queries.adapter.wheelAspectRatioAdapter.a(it) as Number).toInt() }
      )
    }
  }

  /** Default row factory building a [MeasurementResultModel] from the 31 column values. */
  object RowFactory : Lambda<MeasurementResultModel>(31), FunctionN<MeasurementResultModel> {

    fun invoke(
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
      wheelWidthMm: Int?,
      wheelOffsetMm: Float,
      wheelTrackMm: Float,
      wheelRimDiameterInches: Float?,
      wheelAspectRatio: Int?
    ): MeasurementResultModel = MeasurementResultModel(
      carId,
      carMassKg,
      chartDataBufferSizeB,
      chartDataCrc,
      chartDataData,
      engineRpmAtMaxOutputPower,
      engineRpmAtMaxOutputTorque,
      engineRpmAtWheelMaxOutputPower,
      engineRpmAtWheelMaxOutputTorque,
      gearRatio,
      localId,
      maxOutputPowerHp,
      maxOutputTorqueNm,
      maxSpeedKmh,
      name,
      normalization,
      pressureHPa,
      rawDataChunksCrc,
      rawDataChunksData,
      rawDataCrc,
      remoteId,
      serialNumber,
      syncStatus,
      temperatureC,
      transmission,
      updatedTimestampS,
      wheelWidthMm,
      wheelOffsetMm,
      wheelTrackMm,
      wheelRimDiameterInches,
      wheelAspectRatio
    )

    override fun invoke(vararg values: Any?): MeasurementResultModel {
      // Guards the positional decoding below. Fewer than 31 values would otherwise fail with an
      // index error, and extra values would be silently ignored.
      if (values.size != 31) {
        throw IllegalArgumentException("Expected 31 arguments")
      }
      // Nullable fields use exact casts, so the value must already be an Int or null. A Long 5L
      // here throws ClassCastException, while required fields accept any Number.
      val carId = values[0] as Int?
      val carMassKg = values[1] as Int?
      val chartDataBufferSizeB = values[2] as Int?
      val chartDataCrc = values[3] as String?
      val chartDataData = values[4] as String?
      val engineRpmAtMaxOutputPower = (values[5] as Number).toInt()
      // Required numeric fields go through Number. A Long 7000L becomes Int 7000, a Double 3.9
      // becomes 3, and values outside Int range wrap. Index 25 is handled the same way via toLong.
      val engineRpmAtMaxOutputTorque = (values[6] as Number).toInt()
      val engineRpmAtWheelMaxOutputPower = (values[7] as Number).toInt()
      val engineRpmAtWheelMaxOutputTorque = (values[8] as Number).toInt()
      val gearRatio = values[9] as Float?
      val localId = values[10] as Int?
      val maxOutputPowerHp = (values[11] as Number).toFloat()
      val maxOutputTorqueNm = (values[12] as Number).toFloat()
      val maxSpeedKmh = values[13] as Int?
      val name = values[14] as String
      val normalization = values[15] as Int?
      val pressureHPa = (values[16] as Number).toFloat()
      // This cast only checks that the value is a List (or null). Element types are not verified
      // at runtime.
      val rawDataChunksCrc = values[17] as List<String>?
      val rawDataChunksData = values[18] as List<String>?
      val rawDataCrc = values[19] as String?
      val remoteId = values[20] as Int?
      val serialNumber = values[21] as String?
      val syncStatus = (values[22] as Number).toInt()
      val temperatureC = (values[23] as Number).toFloat()
      val transmission = values[24] as Int?
      val updatedTimestampS = (values[25] as Number).toLong()
      val wheelWidthMm = values[26] as Int?
      val wheelOffsetMm = (values[27] as Number).toFloat()
      val wheelTrackMm = (values[28] as Number).toFloat()
      // Must already be a Float. A Double 17.0 here throws ClassCastException, unlike the required
      // Float fields, which accept any Number.
      val wheelRimDiameterInches = values[29] as Float?
      val wheelAspectRatio = values[30] as Int?
      return invoke(
        carId,
        carMassKg,
        chartDataBufferSizeB,
        chartDataCrc,
        chartDataData,
        engineRpmAtMaxOutputPower,
        engineRpmAtMaxOutputTorque,
        engineRpmAtWheelMaxOutputPower,
        engineRpmAtWheelMaxOutputTorque,
        gearRatio,
        localId,
        maxOutputPowerHp,
        maxOutputTorqueNm,
        maxSpeedKmh,
        name,
        normalization,
        pressureHPa,
        rawDataChunksCrc,
        rawDataChunksData,
        rawDataCrc,
        remoteId,
        serialNumber,
        syncStatus,
        temperatureC,
        transmission,
        updatedTimestampS,
        wheelWidthMm,
        wheelOffsetMm,
        wheelTrackMm,
        wheelRimDiameterInches,
        wheelAspectRatio
      )
    }
  }

  /**
   * Applies the same casts and conversions as RowFactory, with named arguments that tie each index
   * to its parameter.
   */
  object RowFactoryAlt : Lambda<MeasurementResultModel>(31), FunctionN<MeasurementResultModel> {

    fun invoke(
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
      wheelWidthMm: Int?,
      wheelOffsetMm: Float,
      wheelTrackMm: Float,
      wheelRimDiameterInches: Float?,
      wheelAspectRatio: Int?
    ): MeasurementResultModel = MeasurementResultModel(
      carId,
      carMassKg,
      chartDataBufferSizeB,
      chartDataCrc,
      chartDataData,
      engineRpmAtMaxOutputPower,
      engineRpmAtMaxOutputTorque,
      engineRpmAtWheelMaxOutputPower,
      engineRpmAtWheelMaxOutputTorque,
      gearRatio,
      localId,
      maxOutputPowerHp,
      maxOutputTorqueNm,
      maxSpeedKmh,
      name,
      normalization,
      pressureHPa,
      rawDataChunksCrc,
      rawDataChunksData,
      rawDataCrc,
      remoteId,
      serialNumber,
      syncStatus,
      temperatureC,
      transmission,
      updatedTimestampS,
      wheelWidthMm,
      wheelOffsetMm,
      wheelTrackMm,
      wheelRimDiameterInches,
      wheelAspectRatio
    )

    override fun invoke(vararg values: Any?): MeasurementResultModel {
      if (values.size != 31) {
        throw IllegalArgumentException("Expected 31 arguments")
      }
      // Only called after the size check, so indexes 0 to 30 are always in bounds.
      fun value(index: Int): Any? = values[index]
      return invoke(
        carId = value(0) as Int?,
        carMassKg = value(1) as Int?,
        chartDataBufferSizeB = value(2) as Int?,
        chartDataCrc = value(3) as String?,
        chartDataData = value(4) as String?,
        engineRpmAtMaxOutputPower = (value(5) as Number).toInt(),
        engineRpmAtMaxOutputTorque = (value(6) as Number).toInt(),
        engineRpmAtWheelMaxOutputPower = (value(7) as Number).toInt(),
        engineRpmAtWheelMaxOutputTorque = (value(8) as Number).toInt(),
        gearRatio = value(9) as Float?,
        localId = value(10) as Int?,
        maxOutputPowerHp = (value(11) as Number).toFloat(),
        maxOutputTorqueNm = (value(12) as Number).toFloat(),
        maxSpeedKmh = value(13) as Int?,
        name = value(14) as String,
        normalization = value(15) as Int?,
        pressureHPa = (value(16) as Number).toFloat(),
        rawDataChunksCrc = value(17) as List<String>?,
        rawDataChunksData = value(18) as List<String>?,
        rawDataCrc = value(19) as String?,
        remoteId = value(20) as Int?,
        serialNumber = value(21) as String?,
        syncStatus = (value(22) as Number).toInt(),
        temperatureC = (value(23) as Number).toFloat(),
        transmission = value(24) as Int?,
        updatedTimestampS = (value(25) as Number).toLong(),
        wheelWidthMm = value(26) as Int?,
        wheelOffsetMm = (value(27) as Number).toFloat(),
        wheelTrackMm = (value(28) as Number).toFloat(),
        wheelRimDiameterInches = value(29) as Float?,
        wheelAspectRatio = value(30) as Int?
      )
    }
  }
}

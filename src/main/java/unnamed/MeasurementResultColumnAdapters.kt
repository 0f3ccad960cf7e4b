/*
 * Extension properties give MeasurementResultAdapters shorter names for its column adapters, each
 * one a getter that returns the field it wraps. They hold no state of their own: every read goes
 * straight to the adapters object, so they always match what that object holds. Internal
 * visibility keeps these aliases inside the module.
 */
package unnamed

/**
 * The short adapter names the cursor row mappers (RowMapper, RowMapperAlt, ResultRowReader) read
 * through `queries.adapter`, each the column adapter of the same name.
 */
internal val MeasurementResultModel.MeasurementResultAdapters.carId get() = carIdAdapter
/**
 * No property declares a type; each takes the type of its adapter field. Changing an adapter's
 * type therefore changes its alias with it, and any reader relying on the old type stops compiling
 * rather than failing at run time.
 */
internal val MeasurementResultModel.MeasurementResultAdapters.carMassKg get() = carMassKgAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.chartDataBufferSizeB get() = chartDataBufferSizeBAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.engineRpmAtMaxOutputPower get() = engineRpmAtMaxOutputPowerAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.engineRpmAtMaxOutputTorque get() = engineRpmAtMaxOutputTorqueAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.engineRpmAtWheelMaxOutputPower get() = engineRpmAtWheelMaxOutputPowerAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.engineRpmAtWheelMaxOutputTorque get() = engineRpmAtWheelMaxOutputTorqueAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.gearRatio get() = gearRatioAdapter
/**
 * Each alias name has to differ from its field name, because a member always wins over an
 * extension with the same name, so an alias named exactly like its field would never be called.
 */
internal val MeasurementResultModel.MeasurementResultAdapters.localId get() = localIdAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.maxOutputPowerHp get() = maxOutputPowerHpAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.maxOutputTorqueNm get() = maxOutputTorqueNmAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.maxSpeedKmh get() = maxSpeedKmhAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.normalization get() = normalizationAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.pressureHPa get() = pressureHPaAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.rawDataChunksCrc get() = rawDataChunksCrcAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.rawDataChunksData get() = rawDataChunksDataAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.remoteId get() = remoteIdAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.syncStatus get() = syncStatusAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.temperatureC get() = temperatureCAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.transmission get() = transmissionAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.wheelAspectRatio get() = wheelAspectRatioAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.wheelMaxOutputPowerHp get() = wheelMaxOutputPowerHpAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.wheelMaxOutputTorqueNm get() = wheelMaxOutputTorqueNmAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.wheelRimDiameterInches get() = wheelRimDiameterInchesAdapter
internal val MeasurementResultModel.MeasurementResultAdapters.wheelWidthMm get() = wheelWidthMmAdapter

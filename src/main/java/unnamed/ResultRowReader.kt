package unnamed

// Reads one row (b: Long, a: String, d: Double column), decodes each value
// with its column adapter's a and hands all 31 values to the row factory.
internal class ResultRowReader(
    private val rowFactory: cpw,
    private val queries: MeasurementResultModelQueries,
) : (qm) -> Any? {
    /**
     * Column i fills slot i, so the select order must match the factory's parameter order.
     * Nullable columns skip their adapter when null. Non-null columns use !! and throw on a null.
     * Columns 3, 4, 14, 19, 21 and 25 bypass adapters, and slot 25 stays a Long. Each adapter's
     * output must match the factory's cast: gearRatio's, for example, must yield a Float.
     */
    override fun invoke(cursor: qm): Any? =
        rowFactory.a(
            arrayOf(
                cursor.b(0)?.let { queries.adapter.carId.a(it) },
                cursor.b(1)?.let { queries.adapter.carMassKg.a(it) },
                cursor.b(2)?.let { queries.adapter.chartDataBufferSizeB.a(it) },
                cursor.a(3),
                cursor.a(4),
                queries.adapter.engineRpmAtMaxOutputPower.a(cursor.b(5)!!),
                queries.adapter.engineRpmAtMaxOutputTorque.a(cursor.b(6)!!),
                queries.adapter.engineRpmAtWheelMaxOutputPower.a(cursor.b(7)!!),
                queries.adapter.engineRpmAtWheelMaxOutputTorque.a(cursor.b(8)!!),
                cursor.d(9)?.let { queries.adapter.gearRatio.a(it) },
                cursor.b(10)?.let { queries.adapter.localId.a(it) },
                queries.adapter.maxOutputPowerHp.a(cursor.d(11)!!),
                queries.adapter.maxOutputTorqueNm.a(cursor.d(12)!!),
                cursor.b(13)?.let { queries.adapter.maxSpeedKmh.a(it) },
                cursor.a(14)!!,
                cursor.b(15)?.let { queries.adapter.normalization.a(it) },
                queries.adapter.pressureHPa.a(cursor.d(16)!!),
                cursor.a(17)?.let { queries.adapter.rawDataChunksCrc.a(it) },
                cursor.a(18)?.let { queries.adapter.rawDataChunksData.a(it) },
                cursor.a(19),
                cursor.b(20)?.let { queries.adapter.remoteId.a(it) },
                cursor.a(21),
                queries.adapter.syncStatus.a(cursor.b(22)!!),
                queries.adapter.temperatureC.a(cursor.d(23)!!),
                cursor.b(24)?.let { queries.adapter.transmission.a(it) },
                cursor.b(25)!!,
                cursor.b(26)?.let { queries.adapter.wheelWidthMm.a(it) },
                queries.adapter.wheelAspectRatio.a(cursor.d(27)!!),
                queries.adapter.wheelOuterDiameterInches.a(cursor.d(28)!!),
                cursor.d(29)?.let { queries.adapter.wheelRimDiameterInches.a(it) },
                cursor.b(30)?.let { queries.adapter.wheelTireId.a(it) },
            ),
        )
}

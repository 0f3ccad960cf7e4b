/*
 * Converts the current cursor row into whatever rowFactory returns by filling a 31-slot array and
 * spreading it into the factory's vararg invoke. Each value goes through its adapter in
 * queries.adapter, so the stored Long, Double or String form reaches the factory already
 * converted. A factory that unpacks by index depends on this slot order.
 */
package unnamed

import kotlin.jvm.functions.FunctionN
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlCursor as qm

// Reads one row (getLong, getString, getDouble per column), decodes each value
// with its column adapter's decode and hands all 31 values to the row factory.
internal class ResultRowReader(
    private val rowFactory: FunctionN<*>,
    private val queries: MeasurementResultModelQueries,
) : (qm) -> Any? {
    /**
     * Nullable columns use ?.let, so an SQL NULL stays null and never reaches its adapter. Columns
     * read with !! are required and throw NullPointerException on NULL. Slots 3, 4, 14, 19 and 21
     * pass their strings unchanged, and slot 25 passes the raw Long without any adapter.
     */
    override fun invoke(cursor: qm): Any? =
        rowFactory.invoke(
            *arrayOf(
                cursor.getLong(0)?.let { queries.adapter.carId.decode(it) },
                cursor.getLong(1)?.let { queries.adapter.carMassKg.decode(it) },
                cursor.getLong(2)?.let { queries.adapter.chartDataBufferSizeB.decode(it) },
                cursor.getString(3),
                cursor.getString(4),
                queries.adapter.engineRpmAtMaxOutputPower.decode(cursor.getLong(5)!!),
                queries.adapter.engineRpmAtMaxOutputTorque.decode(cursor.getLong(6)!!),
                queries.adapter.engineRpmAtWheelMaxOutputPower.decode(cursor.getLong(7)!!),
                queries.adapter.engineRpmAtWheelMaxOutputTorque.decode(cursor.getLong(8)!!),
                cursor.getDouble(9)?.let { queries.adapter.gearRatio.decode(it) },
                cursor.getLong(10)?.let { queries.adapter.localId.decode(it) },
                queries.adapter.maxOutputPowerHp.decode(cursor.getDouble(11)!!),
                queries.adapter.maxOutputTorqueNm.decode(cursor.getDouble(12)!!),
                cursor.getLong(13)?.let { queries.adapter.maxSpeedKmh.decode(it) },
                cursor.getString(14)!!,
                cursor.getLong(15)?.let { queries.adapter.normalization.decode(it) },
                queries.adapter.pressureHPa.decode(cursor.getDouble(16)!!),
                cursor.getString(17)?.let { queries.adapter.rawDataChunksCrc.decode(it) },
                cursor.getString(18)?.let { queries.adapter.rawDataChunksData.decode(it) },
                cursor.getString(19),
                cursor.getLong(20)?.let { queries.adapter.remoteId.decode(it) },
                cursor.getString(21),
                queries.adapter.syncStatus.decode(cursor.getLong(22)!!),
                queries.adapter.temperatureC.decode(cursor.getDouble(23)!!),
                cursor.getLong(24)?.let { queries.adapter.transmission.decode(it) },
                cursor.getLong(25)!!,
                cursor.getLong(26)?.let { queries.adapter.wheelAspectRatio.decode(it) },
                queries.adapter.wheelMaxOutputPowerHp.decode(cursor.getDouble(27)!!),
                queries.adapter.wheelMaxOutputTorqueNm.decode(cursor.getDouble(28)!!),
                cursor.getDouble(29)?.let { queries.adapter.wheelRimDiameterInches.decode(it) },
                cursor.getLong(30)?.let { queries.adapter.wheelWidthMm.decode(it) },
            ),
        )
}

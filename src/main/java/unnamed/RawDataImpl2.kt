/*
 * RawData built either from a stored measurement or from a pending one, with each data chunk
 * paired to its CRC.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.RawData
import com.welvevia.dynoroad.core.rest.helpers.measurement.RawDataChunk

class RawDataImpl2(override val crc: String?, override val chunks: List<RawDataChunk>?) : RawData {
    /**
     * If rawDataChunksData is null, chunks stays null; otherwise chunk i gets rawDataChunksCrc[i].
     */
    constructor(measurement: MeasurementResultModel) : this(measurement.rawDataCrc, measurement.rawDataChunksData?.mapIndexed { index, chunkData -> RawDataChunkImpl(measurement, index, chunkData) })

    constructor(
        pendingMeasurement: PendingMeasurementResult,
        viewModel: SaveVehicleDataViewModel,
        tag: String
    ) : this(pendingMeasurement.rawDataCrc, pairChunks(pendingMeasurement, viewModel, tag))

    /**
     * Defers to the RawData interface's own isValid.
     */
    override fun isValid(): Boolean = super.isValid()

    private companion object {
        fun pairChunks(pendingMeasurement: PendingMeasurementResult, viewModel: SaveVehicleDataViewModel, tag: String): List<RawDataChunk> {
            val list = ArrayList<RawDataChunk>()
            if (pendingMeasurement.rawDataChunks == null) {
                // A null list is reported through abort.fail, tagged with the caller's tag.
                viewModel.abort.fail("$tag: pendingMeasurement.rawDataChunks == null !")
            }
            if (pendingMeasurement.rawDataChunksCrc == null) {
                viewModel.abort.fail("$tag: pendingMeasurement.rawDataChunksCrc == null !")
            }
            pendingMeasurement.rawDataChunks!!
                .zip(pendingMeasurement.rawDataChunksCrc!!)
                .forEach { (first, second) -> list.add(RawDataChunkImpl(second, first)) }
            return list
        }
    }
}

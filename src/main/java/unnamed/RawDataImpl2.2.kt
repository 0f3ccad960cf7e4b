package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.RawData
import com.welvevia.dynoroad.core.rest.helpers.measurement.RawDataChunk

/**
 * Pairs each raw-data chunk with its checksum for the create-measurement request.
 */
class RawDataImpl2(
    pendingMeasurement: PendingMeasurementResult,
    viewModel: SaveVehicleDataViewModel,
    tag: String
) : RawData {

    override val crc: String = pendingMeasurement.rawDataCrc
    override val chunks: List<RawDataChunk>
    init {
        val list = ArrayList<RawDataChunk>()
        // Both lists are required. If fail returns, the !! below throws on the null list.
        if (pendingMeasurement.rawDataChunks == null) {
            viewModel.abort.fail("$tag: pendingMeasurement.rawDataChunks == null !")
        }
        if (pendingMeasurement.rawDataChunksCrc == null) {
            viewModel.abort.fail("$tag: pendingMeasurement.rawDataChunksCrc == null !")
        }
        // zip stops at the shorter list, so unmatched chunks or checksums are dropped.
        pendingMeasurement.rawDataChunks!!
            .zip(pendingMeasurement.rawDataChunksCrc!!)
            .forEach { (first, second) -> list.add(RawDataChunkImpl(second, first)) }
        chunks = list
    }

}

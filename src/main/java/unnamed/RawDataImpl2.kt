package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.RawData

class RawDataImpl2(measurement: MeasurementResultModel) : RawData {
    override val crc: String = measurement.rawDataCrc
    /**
     * Null without chunk data; chunk i pairs with CRC entry i.
     */
    override val chunks = measurement.rawDataChunksData?.mapIndexed { index, chunkData -> RawDataChunkImpl(measurement, index, chunkData) }
    override fun isValid(): Boolean = super.isValid()
}

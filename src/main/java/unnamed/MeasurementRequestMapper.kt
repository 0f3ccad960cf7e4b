/*
 * Adapts a stored MeasurementResultModel into the REST MeasurementsCreateRequestModel by reading
 * every field once, when the request object is constructed. Required fields are unwrapped with !!,
 * so a null in any of them throws NullPointerException at createRequest rather than at send time.
 * Normalization goes through the translator, and each raw data chunk is paired with the CRC at the
 * same position.
 */
package unnamed

import kotlin.math.roundToInt
import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.rest.helpers.measurement.RawData
import com.welvevia.dynoroad.core.rest.helpers.measurement.RawDataChunk
import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateRequestModel

class MeasurementRequestMapper(private val mNormalizationTranslator: NormalizationTranslator) {

    fun createRequest(measurementModel: MeasurementResultModel): MeasurementsCreateRequestModel =
        MeasurementCreateRequest(measurementModel, this)

    class MeasurementCreateRequest(
        measurementModel: MeasurementResultModel,
        mapper: MeasurementRequestMapper
    ) : MeasurementsCreateRequestModel {
        override val carId: Int? = measurementModel.carId
        override val data: String = measurementModel.chartDataData!!

        override val gearRatio: Float = measurementModel.gearRatio!!

        override val maxSpeedKmh: Int = measurementModel.maxSpeedKmh!!
        override val name: String? = measurementModel.name
        override val normalization: String =
            mapper.mNormalizationTranslator.translateFromDb(measurementModel.normalization!!)
        override val rawData: MeasurementRawData = MeasurementRawData(measurementModel)

        override val rimDiameter: Float = measurementModel.wheelRimDiameterInches!!

        override val serialNumber: String = measurementModel.serialNumber!!
        // Smoothness is always sent as 1, whatever the model holds.
        override val smoothness: Int = 1
        // Rounds to the nearest whole degree, with halves rounded up; for example, 21.5 becomes 22
        // and 21.4 becomes 21.
        override val temperatureC: Int = measurementModel.temperatureC.roundToInt()

        override val tireAspectRatio: Int = measurementModel.wheelAspectRatio!!

        override val tireWidth: Int = measurementModel.wheelWidthMm!!

        override val trans: Int = measurementModel.transmission!!

        class MeasurementRawData(measurementModel: MeasurementResultModel) : RawData {
            override val crc: String = measurementModel.rawDataCrc!!
            /**
             * Stays null when the model has no chunk data, and the chunk at index i takes its CRC
             * from index i of rawDataChunksCrc.
             */
            override val chunks: List<MeasurementChunk>? = measurementModel.rawDataChunksData
                ?.mapIndexed { index, dataChunk ->
                    MeasurementChunk(
                        measurementModel,
                        index,
                        dataChunk
                    )
                }

            class MeasurementChunk(
                measurementModel: MeasurementResultModel,
                index: Int, chunkData: String
            ) :
                RawDataChunk {
                /**
                 * rawDataChunksCrc must be non-null and at least as long as the chunk data;
                 * otherwise construction throws NullPointerException or IndexOutOfBoundsException.
                 */
                override val crc: String = measurementModel.rawDataChunksCrc!![index]
                override val data: String = chunkData
            }
        }
    }
}

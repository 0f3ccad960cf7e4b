/*
 * Converts a PerformanceResultModel into the REST PerformancesCreateRequestModel by copying its
 * fields when the request is constructed. The slope is included only when toSlopeData returns a
 * value, which is then wrapped in SlopeDataModel; otherwise it stays null.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.performance.SlopeData
import unnamed.PerformanceResultSlopeModel as PerformanceSlopeModel
import com.welvevia.dynoroad.core.rest.models.PerformancesCreateRequestModel

class PerformanceRequestMapper {

    fun createRequest(performanceModel: PerformanceResultModel): PerformancesCreateRequestModel =
        PerformanceCreateRequest(performanceModel)

    class PerformanceCreateRequest(
        performanceModel: PerformanceResultModel
    ) : PerformancesCreateRequestModel {
        override val carId: Int = performanceModel.carId
        override val distanceIntervalsM: List<Float> = performanceModel.distanceIntervalsM
        override val maxSpeedKmh: Int? = performanceModel.maxSpeedKmh
        override val slope: SlopeData? = performanceModel
            .toSlopeData()
            ?.let(PerformanceRequestMapper.PerformanceCreateRequest::SlopeDataModel)

        override val speedIntervalsKmh: List<Float> = performanceModel.speedIntervalsKmh
        override val timeIntervalsS: List<Float> = performanceModel.timeIntervalsS
        override val totalDistanceM: Float = performanceModel.totalDistanceM
        override val totalTimeS: Float = performanceModel.totalTimeS

        class SlopeDataModel(
            slopeModel: PerformanceSlopeModel
        ) : SlopeData {
            override val percentage: Float = slopeModel.percentage
            /**
             * Each slope point becomes a timestampS-to-altitudeM entry, and with duplicate
             * timestamps the later point wins; for example, (1.0, 10) followed by (1.0, 12) gives
             * {1.0=12}.
             */
            override val data: Map<Float, Float> = slopeModel.data
                .map { it.run { timestampS to altitudeM } }
                .toMap()
        }
    }
}

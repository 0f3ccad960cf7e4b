/*
 * Declares the measurement operations that the repositories provide. Creation goes through the
 * OperationResult pipeline, alongside listing, comparison and upload-session lookup; per-id
 * update, delete, rename and flag calls report their outcome as a Boolean stream.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.RawData
import com.welvevia.dynoroad.core.rest.models.MeasurementsCompareResponseModel
import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateRequestModel
import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.rest.models.MeasurementsGetResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable

interface MeasurementsApi2 {

    /**
     * Pairs two credential strings with a session id, obtained per device serial number through
     * getUploadSession.
     */
    interface UploadSession {
        val credentials: Pair<String, String>
        val sessionId: String
    }

    /**
     * The empty companion object gives extension functions a MeasurementsApi2.Companion receiver
     * to attach to.
     */
    companion object;

    /**
     * withOfflineContext defaults to true, so callers that omit it get an offline context
     * attached.
     */
    fun createObservable(
        model: MeasurementsCreateRequestModel,
        withOfflineContext: Boolean = true
    ): Observable<OperationResult<Optional<MeasurementsCreateResponseModel>>>

    fun getMeasurements(): Observable<Optional<MeasurementsGetResponseModel>>

    fun getUploadSession(serialNumber: String): Observable<UploadSession>

    fun compareMeasurements(
        ids: List<Int>,
        limit: Int
    ): Observable<Optional<MeasurementsCompareResponseModel>>

    fun compareMeasurementsByRef(
        ids: List<Int>,
        limit: Int
    ): Observable<Optional<MeasurementsCompareResponseModel>>

    fun updateMeasurement(
        id: Int,
        trans: String?,
        wheelRadius: Int?,
        maxSpeed: String?,
        maxSpeedKmh: Int?,
        train: Float?,
        maxEngineSpeed: Int?,
        maxEnginePower: Int?,
        maxEngineTorque: Float?,
        rawData: RawData?
    ): Observable<Boolean>

    fun deleteMeasurement(id: Int): Observable<Boolean>

    fun renameMeasurement(id: Int, name: String): Observable<Boolean>

    fun setMeasurementFlag(id: Int, flag: Boolean): Observable<Boolean>
}

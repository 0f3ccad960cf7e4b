/*
 * Turns image or PDF report requests into download requests. Each request enters a subject. A
 * single-measurement request first has its flag set on the service, then the comparison call runs.
 * Its optional result is split into a download stream for present results and a completion stream
 * for empty ones. Both streams share one replayed upstream, so the pipeline only runs once the
 * first subscriber arrives.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.isPresent
import com.welvevia.dynoroad.core.utils.isEmpty
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.retry
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.doOnBeforeError
import com.welvevia.dynoroad.core.rest.models.MeasurementsCompareResponseModel
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.just
import com.welvevia.dynoroad.core.utils.replaceWith
import com.welvevia.dynoroad.core.utils.mapToUnit
import com.badoo.reaktive.observable.Observable

class MeasurementResultViewModel(mLogger: Logger, measurementResultStoreFacade: MeasurementRepository, measurementServiceFacade: MeasurementsApi2) {
    /**
     * Picks both the comparison call and the extension: image uses compareMeasurements and jpg,
     * pdf uses compareMeasurementsByRef and pdf.
     */
    private enum class FileType { image, pdf }

    private data class ReportGenerationInputParams(val fileType: FileType, val lossCurve: Boolean, val measurementIds: IntArray, val smoothnessLevel: Int)

    private val logger = mLogger

    /**
     * Both request methods push into this subject, and it is the only source of reportObservable.
     */
    private val reportRequests = ReplaySubjectFactory.create<ReportGenerationInputParams>(1)

    /**
     * Shared by the download and failure streams. retry(1) resubscribes once after an error.
     * replay().autoConnect() connects upstream on the first subscriber and replays emissions to
     * later ones, so each comparison runs once for both streams.
     */
    private val reportObservable: Observable<Pair<FileType, Optional<MeasurementsCompareResponseModel>>> = reportRequests
            .flatMap { reportGenerationInputParams ->
                if (1 < reportGenerationInputParams.measurementIds.size)
                    // Two or more ids skip the store lookup. Exactly one id goes to the else
                    // branch, where an empty array would make single() throw.
                    just(reportGenerationInputParams)
                else {
                    // a single measurement is looked up in the store before the report is requested
                    val id = reportGenerationInputParams.measurementIds.single()
                    measurementResultStoreFacade
                            .getMeasurementOptional(id)
                            .flatMap { optionalFreshMeasurementModel ->
                                val measurementIds = reportGenerationInputParams.measurementIds
                                // A stored measurement gets its flag set from lossCurve, while a
                                // missing one is only logged. Either way the next stage receives
                                // the original params, as its use of fileType shows.
                                if (optionalFreshMeasurementModel.isPresent)
                                    measurementServiceFacade.setMeasurementFlag(optionalFreshMeasurementModel.get().resolveIndex(), reportGenerationInputParams.lossCurve)
                                else {
                                    val requestFailureCallIdentifierMessage = "mGenerateMeasurementResponseObservable(_,$measurementIds)"
                                    val requestSuccessCallIdentifierMessage = "$id not found in db!"
                                    logger.logInfo("MeasurementResultViewModel", "$requestFailureCallIdentifierMessage: $requestSuccessCallIdentifierMessage")
                                    just(Unit)
                                }
                            }.replaceWith(reportGenerationInputParams)
                }
            }
            .flatMap { reportGenerationInputParams ->
                (when (reportGenerationInputParams.fileType) {
                    // Pairing the response with the file type lets downloadObservable choose the
                    // extension later.
                    FileType.image -> measurementServiceFacade.compareMeasurements(reportGenerationInputParams.measurementIds.toList(), reportGenerationInputParams.smoothnessLevel)
                    else -> measurementServiceFacade.compareMeasurementsByRef(reportGenerationInputParams.measurementIds.toList(), reportGenerationInputParams.smoothnessLevel)
                }).map { optionalMeasurementResponse ->
                    reportGenerationInputParams.fileType to optionalMeasurementResponse
                }
            }
            .retry(1).replay().autoConnect()

    /**
     * Pairs the upload session with the extension matching the requested report type.
     */
    data class DownloadRequestWithFileExtension(val downloadRequest: MeasurementsApi2.UploadSession, val fileExtension: String)

    /**
     * Keeps only present responses and fetches an upload session for each chart URL. flatMap
     * merges these fetches, so several can be pending at once.
     */
    val downloadObservable: Observable<DownloadRequestWithFileExtension> = reportObservable
            .filter { (_, measurementResponse) -> measurementResponse.isPresent }
            .flatMap { (fileType, measurementResponse) ->
                val uploadSession = measurementResponse.get()

                logger.logDebug("MeasurementResultViewModel", "about to download measurement report: ${uploadSession.chartUrl}")
                // For example, a pdf request yields DownloadRequestWithFileExtension(session,
                // "pdf").
                measurementServiceFacade.getUploadSession(uploadSession.chartUrl)
                        .map(DownloadRequestMapper((when (fileType) {
                            FileType.image -> "jpg"
                            else -> "pdf"
                        })))
            }

    /**
     * Empty responses become Unit signals, and errors from the shared stream are logged before
     * reaching subscribers.
     */
    private val failureObservable = reportObservable
            .filter { (_, measurementResponse) -> measurementResponse.isEmpty }
            .doOnBeforeError {
                logger.logDebug("MeasurementResultViewModel", "failedToGenerateMeasurementReportObservable")
            }.mapToUnit()

    /**
     * Emits once per comparison that returned no result, and carries any error left after the
     * retry.
     */
    val completionObservable = failureObservable

    /**
     * Only enqueues an image report, which ends with a jpg extension; the work runs in
     * reportObservable for subscribed streams.
     */
    fun requestImageReport(resultIds: IntArray, smoothnessLevel: Int, lossCurve: Boolean) {
        reportRequests.onNext(ReportGenerationInputParams(FileType.image, lossCurve, resultIds, smoothnessLevel))
    }

    /**
     * Same as the image request, but uses the by-reference comparison and the pdf extension.
     */
    fun requestPdfReport(resultIds: IntArray, smoothnessLevel: Int, lossCurve: Boolean) {
        reportRequests.onNext(ReportGenerationInputParams(FileType.pdf, lossCurve, resultIds, smoothnessLevel))
    }

    private companion object
}

/*
 * Wraps each upload session into a download request, attaching the fixed extension given at
 * construction.
 */
package unnamed

class DownloadRequestMapper(private val fileExtension: String) : Function1<MeasurementsApi2.UploadSession, MeasurementResultViewModel.DownloadRequestWithFileExtension> {
    override fun invoke(downloadRequest: MeasurementsApi2.UploadSession) = MeasurementResultViewModel.DownloadRequestWithFileExtension(downloadRequest, fileExtension)
}

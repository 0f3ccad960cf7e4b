/*
 * Adapts a MeasurementResultViewModel for the UI. Its download stream is turned into ready
 * DownloadManager requests, and its completion stream is passed through as onRetry. The two report
 * methods forward their arguments unchanged. Nothing is stored here, so every emission and call
 * goes straight through to the core view model.
 */
package unnamed

import android.app.DownloadManager
import android.net.Uri
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import pl.zalroto.dynoroad.utils.toObservable
import io.reactivex.functions.Function

class DownloadViewModel(private val coreViewModel: MeasurementResultViewModel): ViewModel() {
    val downloadRequests: Observable<DownloadRequestWithFileExtension> =
            coreViewModel.downloadObservable.toObservable()
                    .map(DownloadRequestMapper)
    val onRetry: Observable<Unit> = coreViewModel.completionObservable.toObservable()

    fun startDownloads(resultIds: IntArray, settingId: Int, firstTimeOnlyDuration: Boolean) {
        coreViewModel.requestImageReport(resultIds, settingId, firstTimeOnlyDuration)
    }

    fun cancelDownloads(resultIds: IntArray, settingId: Int, firstTimeOnlyDuration: Boolean) {
        coreViewModel.requestPdfReport(resultIds, settingId, firstTimeOnlyDuration)
    }

    /**
     * Stateless, so one object serves every emission. It splits the core item into its upload
     * session and extension, and splits the session's credentials into one header name and value.
     * It then parses sessionId as the download URI.
     */
    private object DownloadRequestMapper : Function<MeasurementResultViewModel.DownloadRequestWithFileExtension, DownloadRequestWithFileExtension> {
        override fun apply(
                requestWithExtension: MeasurementResultViewModel.DownloadRequestWithFileExtension):
                DownloadRequestWithFileExtension = requestWithExtension.run {
            val (uploadSession, fileExtension) = this
            val (headerName, headerValue) = uploadSession.credentials
            val httpsAuthority = Uri.parse(uploadSession.sessionId)

            val request = DownloadManager.Request(httpsAuthority)
                .addRequestHeader(headerName, headerValue)

            DownloadRequestWithFileExtension(request, fileExtension)
        }
    }

    data class DownloadRequestWithFileExtension(val downloadRequest: DownloadManager.Request, val fileExtension: String)
}

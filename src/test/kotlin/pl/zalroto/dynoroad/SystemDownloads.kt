package pl.zalroto.dynoroad

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager

/**
 * Stand-in for Android's download service behind DownloadManager (Robolectric's shadow only queues the requests):
 * [complete] does what the system does with a queued request — fetches its URL with its headers, writes the file to
 * its destination, marks it successful and broadcasts ACTION_DOWNLOAD_COMPLETE; the finished file's uri and MIME type
 * are then answered as the system answers them.
 */
@Implements(DownloadManager::class)
class SystemDownloads : ShadowDownloadManager() {
    companion object {
        private val done = HashMap<Long, Pair<File, String>>()

        /** The ids of the requests queued, in order. */
        val queued = ArrayList<Long>()

        /** Runs the download of the request with [id]; returns the file written. */
        fun complete(id: Long): File {
            val manager = RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java)
            val request = Shadow.extract<ShadowDownloadManager>(manager).getRequest(id)
            val shadow = Shadow.extract<ShadowRequest>(request)
            val connection = URL(shadow.uri.toString()).openConnection() as HttpURLConnection
            shadow.requestHeaders.forEach { connection.setRequestProperty(it.first, it.second) }
            // The shared Download folder of the external storage, under the name the request asked for (Robolectric's
            // request keeps its public directory under another root than its external storage directory).
            val file = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/" + shadow.destination.lastPathSegment)
                .apply { parentFile!!.mkdirs() }
            file.writeBytes(connection.inputStream.use { it.readBytes() })
            shadow.totalSize = file.length()
            shadow.bytesSoFar = file.length()
            shadow.status = DownloadManager.STATUS_SUCCESSFUL
            done[id] = file to connection.contentType
            RuntimeEnvironment.getApplication().sendBroadcast(
                Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
            return file
        }
    }

    @Implementation
    override fun enqueue(request: DownloadManager.Request): Long = super.enqueue(request).also { queued += it }

    @Implementation
    protected fun getUriForDownloadedFile(id: Long): Uri? = done[id]?.let { Uri.fromFile(it.first) }

    @Implementation
    protected fun getMimeTypeForDownloadedFile(id: Long): String? = done[id]?.second
}

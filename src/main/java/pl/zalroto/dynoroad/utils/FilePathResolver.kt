package pl.zalroto.dynoroad.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * Turns the uri of a finished download into the path of its file, so that a FileProvider uri can
 * be built for it.
 */
class FilePathResolver private constructor() {

    /**
     * A file uri gives its own path; a content uri gives the file column of the row it names.
     * Null when the row has no such column or no row matches.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            if (column >= 0 && cursor.moveToFirst()) {
                return cursor.getString(column)
            }
        }
        return null
    }

    companion object {
        val instance = FilePathResolver()
    }
}

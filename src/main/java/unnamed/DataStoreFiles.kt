/*
 * Maps a file name to a path in a datastore subfolder of the app's files directory.
 */
@file:JvmName("DataStoreFile")

package unnamed

import android.content.Context

import java.io.File

internal fun Context.dataStoreFile(fileName: String): File =
    File(applicationContext.filesDir, "datastore/$fileName")

package pl.zalroto.dynoroad.utils

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager

/**
 * Asks again for the storage permission the report export needs, unless it is already granted.
 */
class PermissionChecker {

    fun checkPermission(activity: Activity) {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), STORAGE_PERMISSION_REQUEST)
        }
    }

    private companion object {
        const val STORAGE_PERMISSION_REQUEST = 915
    }
}

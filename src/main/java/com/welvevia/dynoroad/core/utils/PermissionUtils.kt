/*
 * Wraps runtime-permission checks and requests for a Context or a Fragment.
 */
package com.welvevia.dynoroad.core.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

object PermissionUtils {

fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
    // An empty array yields true, and any single denied permission yields false.
    return permissions.all { p ->
        val granted = ActivityCompat.checkSelfPermission(context, p)
        granted == PackageManager.PERMISSION_GRANTED
    }
}

fun requestPermissions(fragment: Fragment, requestCode: Int, permissions: Array<String>) {
    // Results arrive later at the fragment, tagged with requestCode.
    fragment.requestPermissions(permissions, requestCode)
}

}

/*
 * Acts as the launch screen. On API 28 and lower, it makes sure both external storage permissions
 * are granted before opening HomeActivity; on newer versions, it goes straight there. Opening home
 * first waits for the injected MigrationsGuard's ensureMigrationsDone, then starts HomeActivity on
 * scheduler. If the permission request is refused, the activity finishes after two seconds, and
 * every subscription it makes is added to disposables.
 */
package pl.zalroto.dynoroad.splash

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.welvevia.dynoroad.core.utils.Logger
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import pl.zalroto.dynoroad.app.BaseActivity
import pl.zalroto.dynoroad.home.HomeActivity
import unnamed.FrameBinding
import unnamed.MigrationsGuard
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.disposables.Disposable as cfm

class SplashActivity : BaseActivity<FrameBinding>() {
    override fun createBinding(): FrameBinding = FrameBinding.inflate(layoutInflater)

    override fun getScreenName() = "SplashActivity"

    @JvmField
    @Inject
    var initializer: MigrationsGuard? = null

    @JvmField
    @Inject
    var logger: Logger? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If either permission is missing, one request is made for both.
        if (Build.VERSION_CODES.P >= Build.VERSION.SDK_INT) {
            if (hasPermission(READ_EXTERNAL_STORAGE)) {
                if (hasPermission(WRITE_EXTERNAL_STORAGE)) {
                    navigateToHome()
                } else requestPermissions(this)
            } else requestPermissions(this)
        } else navigateToHome()
    }

    private fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_GRANTED

    private fun requestPermissions(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            PERMISSIONS,
            CALLBACK_CODE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when {
            // An empty result array, as for an interrupted request, falls through to super.
            requestCode == CALLBACK_CODE && grantResults.isNotEmpty() -> {
                // Every requested permission must be granted. Otherwise finish is scheduled two
                // seconds later, and its disposable joins disposables so that disposing them
                // cancels it.
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    navigateToHome()
                } else scheduler?.scheduleDirect({ finish() }, 2, TimeUnit.SECONDS)
                    ?.let { it.addTo(disposables) }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Relies on initializer and scheduler being set, so it must not run after releaseReferences.
     * It starts HomeActivity but does not finish this activity.
     */
    private fun navigateToHome(): cfm {
        return initializer!!.ensureMigrationsDone()
                .observeOn(scheduler!!)
                .subscribe {
                    startActivity(HomeActivity.intentFor(this))
                }
                .addTo(disposables)
    }

    /**
     * Drops the injected references before the base class releases its own.
     */
    override fun releaseReferences() {
        initializer = null
        logger = null
        super.releaseReferences()
    }

    companion object {
        private val PERMISSIONS = arrayOf(
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE
        )
        /**
         * Request code used to recognise this permission request in onRequestPermissionsResult.
         */
        private const val CALLBACK_CODE = 9258
    }
}

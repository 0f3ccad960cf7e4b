/*
 * Plays a raw video resource full-screen and on a loop, named by a string extra that newIntent
 * places on the launch intent. onCreate hides the system bars and keeps the screen on, then
 * registers the error and prepared listeners before it sets the video URI, so that neither
 * callback is missed. Once the player is prepared, it seeks to the stored position, and playback
 * starts only after the seek completes. onPause saves the position so that playback resumes from
 * that point. onDestroy detaches the listeners and stops playback. Every listener holds the
 * activity through a weak reference.
 */
package pl.zalroto.dynoroad.easter

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager

import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.Logger

import java.lang.ref.WeakReference

import pl.zalroto.dynoroad.app.BaseActivity

import unnamed.VideoViewBinding
import androidx.viewbinding.ViewBinding

class DemoActivity : BaseActivity<VideoViewBinding>() {

    /**
     * Returns true, meaning the error was handled, only while the activity is still alive: it logs
     * the error and finishes the activity. If the activity is already gone, it returns false and
     * leaves the error unhandled.
     */
    private class ErrorListener(parent: DemoActivity) : MediaPlayer.OnErrorListener {

        /**
         * The player may call back after the activity is gone, and the weak reference keeps the
         * player from holding the activity in memory.
         */
        private val parentRef = WeakReference(parent)

        override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
            return (parentRef.get()?.also {
                it.logger!!.logDebug("DemoActivity", "onError:(_,$what,$extra)")
                it.finish()
            } != null)
        }

    }

    private class PreparedListener(parent: DemoActivity) : MediaPlayer.OnPreparedListener {

        private val parentRef = WeakReference(parent)

        /**
         * Turns on looping and installs a one-shot seek listener, then seeks to the stored
         * position. Playback starts from the seek listener, so it never begins at 0 before the
         * seek lands. If the activity or its binding is already gone, nothing happens.
         */
        override fun onPrepared(mediaPlayer: MediaPlayer) {
            parentRef.get()?.also { activity ->
                activity.binding?.videoView?.also {
                    mediaPlayer.isLooping = true
                    mediaPlayer.setOnSeekCompleteListener(SeekCompleteListener(activity))
                    it.seekTo(activity.seekPosition)
                }
            }
        }

    }

    private class SeekCompleteListener(
        parent: DemoActivity
    ) : MediaPlayer.OnSeekCompleteListener {

        private val parentRef = WeakReference(parent)

        override fun onSeekComplete(mediaPlayer: MediaPlayer) {
            // Unregisters itself first, so only the seek right after preparation starts playback.
            mediaPlayer.setOnSeekCompleteListener(null)
            parentRef.get()?.binding?.videoView?.start()
        }

    }

    /**
     * Both fields must be set before onCreate runs, because it dereferences them with !!.
     */
    @JvmField
    internal var crashReporter: AbortHandler? = null

    @JvmField
    internal var logger: Logger? = null

    /**
     * Playback position in milliseconds. It starts at 0 and is updated in onPause. It is held only
     * in memory and is not written to the saved-state bundle.
     */
    private var seekPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        logger!!.logInfo(SCREEN_NAME, "onCreate(_): intent: $intent")
        logger!!.logInfo(
            SCREEN_NAME,
            "onCreate(_): intent[$KEY_RAW_VIDEO_RESOURCE_NAME]: ${intent.getStringExtra(
                KEY_RAW_VIDEO_RESOURCE_NAME
            )}"
        )
        // If the extra is missing, the activity aborts through the handler instead of continuing
        // without a video.
        val rawVideoResourceName =
            intent.getStringExtra(KEY_RAW_VIDEO_RESOURCE_NAME)
                ?: crashReporter!!.abort("DemoActivity: intent.getStringExtra($KEY_RAW_VIDEO_RESOURCE_NAME) is null!")
        // On API 30 and above, the bars are hidden through the insets controller and reappear
        // briefly on swipe. On API 28–29, the legacy immersive flags are used, plus short-edge
        // cutout layout. Below API 28, only the legacy flags apply.
        if (Build.VERSION_CODES.R <= Build.VERSION.SDK_INT) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.also {
                it.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        } else if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        binding!!.videoView.also { videoView ->
            videoView.setOnErrorListener(ErrorListener(this))
            videoView.setOnPreparedListener(PreparedListener(this))
            videoView.setVideoURI(
                Uri.parse(
                    "android.resource://$packageName/${videoView.resources.getIdentifier(
                        rawVideoResourceName, "raw", packageName
                    )}"
                )
            )
        }
    }

    override fun onPause() {
        binding?.videoView?.also {
            // The position is captured before super.onPause, while the view still reports it.
            seekPosition = it.currentPosition
        }
        super.onPause()
    }

    /**
     * Drops the injected collaborators before the base class releases its own references.
     */
    override fun releaseReferences() {
        crashReporter = null
        logger = null
        super.releaseReferences()
    }

    override fun onDestroy() {
        // Listeners are removed and playback is stopped before super.onDestroy, while the binding
        // is still set.
        binding!!.videoView.also { videoView ->
            videoView.setOnErrorListener(null)
            videoView.setOnPreparedListener(null)
            videoView.stopPlayback()
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }

    override fun getScreenName(): String {
        return SCREEN_NAME
    }

    override fun createBinding(): VideoViewBinding {
        return VideoViewBinding.inflate(layoutInflater)
    }

    companion object {

        private const val KEY_RAW_VIDEO_RESOURCE_NAME = "raw_video_resource_name_key"

        private const val SCREEN_NAME = "DemoActivity"

        /**
         * Builds the launch intent carrying the resource name, and logs the request through the
         * given logger rather than the activity's injected one.
         */
        fun newIntent(context: Context, logger: Logger, rawVideoResourceName: String): Intent {
            return Intent(
                context,
                DemoActivity::class.java
            )
                .putExtra(KEY_RAW_VIDEO_RESOURCE_NAME, rawVideoResourceName)
                .also { logger.logInfo(SCREEN_NAME, "newIntent(_,_,$rawVideoResourceName)") }
        }

    }

}

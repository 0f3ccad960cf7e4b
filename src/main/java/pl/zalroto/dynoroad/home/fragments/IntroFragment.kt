/*
 * Plays an intro video and then moves on to a login or home screen, steered by event streams from
 * a view model shared with the host activity. onViewCreated subscribes to each stream on the
 * injected scheduler. Cleared events load the video. Finishing the intro, either by video
 * completion or by a shown event, removes the video and requests dismissal, and the dismissal
 * event then opens login. Expand events race a timeout against going offline, and either outcome
 * leads to a retry request. A retry navigates home at once if the fragment is started, otherwise
 * it is deferred to onStart through homePending.
 */
package pl.zalroto.dynoroad.home.fragments

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.home.HomeActivity
import pl.zalroto.dynoroad.home.viewmodels.NotificationEventsViewModel
import pl.zalroto.dynoroad.login.LoginFragment
import pl.zalroto.dynoroad.utils.mapTo
import pl.zalroto.dynoroad.utils.setIntroToHomeAnimations
import pl.zalroto.dynoroad.utils.setIntroToLoginAnimations
import pl.zalroto.dynoroad.view.setRoundStrokeCaps

import unnamed.IntroViewModel
import unnamed.NavViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import unnamed.VideoProgressBinding
import androidx.viewbinding.ViewBinding
import io.reactivex.rxjava3.kotlin.addTo

class IntroFragment : BaseFragment<ViewBinding>() {

    companion object {
        fun create(): IntroFragment = IntroFragment()
    }

    /**
     * Injected, then nulled in clearBindings; onStart and onStop dereference it with !!, so they
     * must not run after clearBindings.
     */
    @Inject
    @JvmField
    var connectivityMonitor: ConnectivityObserver? = null

    /**
     * Selects the raw resource named "home_intro_" plus this suffix, loaded in the cleared-events
     * handler.
     */
    @Inject
    @JvmField
    var videoSuffix: String? = null

    /**
     * Scoped to this fragment; viewModelFactory must be set before the first access, or the !!
     * throws.
     */
    private val introViewModel: IntroViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(IntroViewModel::class.java)
    }

    private val navViewModel: NavViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(NavViewModel::class.java)
    }

    /**
     * Scoped to the activity, so its events are shared beyond this fragment.
     */
    private val homeViewModel: NotificationEventsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!).get(NotificationEventsViewModel::class.java)
    }

    /**
     * Set when a retry arrives while the fragment is not started, so onStart can navigate home
     * later.
     */
    private var homePending = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
            inflateBinding(inflater, container)

    override val messageRes: String get() = "IntroFragment"

    override val action: String get() = "IntroFragment"

    /**
     * The binding is cast back to VideoProgressBinding everywhere else, which relies on this
     * factory.
     */
    fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VideoProgressBinding =
            VideoProgressBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homePending = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Does nothing if the host is not a HomeActivity.
        getHomeActivity()?.hideSystemUi()
        homeViewModel.onClearedEvents
                .observeOn(scheduler!!)
                .subscribe {
                    (binding as VideoProgressBinding?)?.run {
                        videoView?.let { videoView ->
                            val videoId = videoView.resources.getIdentifier("home_intro_$videoSuffix", "raw",
                                    requireActivity().packageName)
                            videoView.setVideoURI(Uri.parse("android.resource://" + requireActivity().packageName + "/" + videoId))
                            // The listeners hold the fragment only weakly, so player callbacks do
                            // not keep it alive.
                            videoView.setOnPreparedListener(VideoPreparedListener(this@IntroFragment))
                            videoView.setOnCompletionListener(VideoCompletionListener(this@IntroFragment))
                        }
                    }
                }
                .addTo(viewDisposables)
        // Ends the intro early, the same way video completion does.
        homeViewModel.onShownEvents
                .observeOn(scheduler!!)
                .subscribe{
                    finishIntro()
                }
                .addTo(viewDisposables)
        homeViewModel.onDismissedEvents
                .observeOn(scheduler!!)
                .subscribe {
                    (binding as VideoProgressBinding?)!!.root.transitionToEnd {
                        // Runs only once the root transition has finished, so login appears after
                        // the animation.
                        proceedWithFragment(LoginFragment.newInstance(), "login", ::setIntroToLoginAnimations)
                    }
                }
                .addTo(viewDisposables)
        // Retry after the timeout, or once the connection comes back after going offline
        homeViewModel.onExpandEvents
                .observeOn(scheduler!!)
                .switchMap {
                    // Timeout path: emits false one second after the timeout fires. switchMap
                    // drops a pending race if another expand event arrives.
                    val timeError = introViewModel.waitForTimeout()
                            .delay(1000L, TimeUnit.MILLISECONDS, scheduler!!)
                            .mapTo(false)
                    // Offline path emits true on each offline event; take(1) below keeps only
                    // whichever path answers first.
                    val connectionError = introViewModel.observeOnOfflineEvents()
                            .mapTo(true)
                    Observable.merge(timeError, connectionError)
                }
                .take(1L)
                .switchMap {
                    // Example: going offline before the timeout yields true. The chain then waits
                    // for the next online event and calls requestRetry on every home navigation
                    // event after that. A timeout instead yields one Unit and one retry.
                    if (it) {
                        introViewModel.observeOnOnlineEvents()
                                .take(1L)
                                .switchMap {
                                    navViewModel.homeNavigationEvents()
                                }
                    } else {
                        Observable.just(Unit)
                    }
                }
                .subscribe {
                    homeViewModel.requestRetry()
                }
                .addTo(viewDisposables)
        homeViewModel.onCollapseEvents
                .observeOn(scheduler!!)
                .subscribe {
                    (binding as VideoProgressBinding?)!!.run {
                        // Stroke caps are set before the transition starts, so the spinner fades
                        // in already styled.
                        spinner.setRoundStrokeCaps()
                        TransitionManager.beginDelayedTransition(root)
                        spinner.visibility = View.VISIBLE
                    }
                }
                .addTo(viewDisposables)
        homeViewModel.onRetryEvents
                .observeOn(scheduler!!)
                .subscribe {
                    // Navigation is safe only while started; otherwise the request is parked in
                    // homePending.
                    if(started){
                        navigateToHome()
                    }else{
                        homePending = true
                    }
                }
                .addTo(viewDisposables)
        // Called last, after every subscription above is attached.
        introViewModel.onViewReady()
    }

    override fun onStart() {
        super.onStart()
        lockDrawer()
        // Connectivity is refreshed both on start and on stop, around listener registration.
        introViewModel.refreshConnectivity()
        connectivityMonitor!!.addListener(::onInternetConnectionChanged)
        // Performs a home navigation deferred by the retry handler, then clears the flag so it
        // happens once.
        if(homePending){
            navigateToHome()
            homePending = false
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // On exit the divider is shown again, with a transition, before the exit animation runs.
        if (!enter) {
            (binding!! as VideoProgressBinding).run {
                TransitionManager.beginDelayedTransition(root)
                dividerBottom.visibility = View.VISIBLE
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onStop() {
        // Stops connectivity callbacks before the base class tears down.
        connectivityMonitor!!.removeListener(::onInternetConnectionChanged)
        introViewModel.refreshConnectivity()
        unlockDrawer()
        super.onStop()
    }

    override fun onDestroyView() {
        (binding!! as VideoProgressBinding).run {
            // Detaches the player callbacks so they cannot act on a view that is being destroyed.
            videoView.setOnPreparedListener(null)
            videoView.setOnCompletionListener(null)
        }
        super.onDestroyView()
    }

    /**
     * Nulls injected fields and the scheduler; any later scheduler!! or connectivityMonitor!!
     * would throw.
     */
    override fun clearBindings() {
        connectivityMonitor = null
        videoSuffix = null
        scheduler = null
        super.clearBindings()
    }

    private fun getHomeActivity(): HomeActivity? = (activity as? HomeActivity)

    /**
     * Online restarts connectivity refresh; offline stops updates until the connection returns.
     */
    private fun onInternetConnectionChanged(isOnline: Boolean) {
        if (isOnline) {
            introViewModel.refreshConnectivity()
        } else {
            introViewModel.stopConnectivityUpdates()
        }
    }

    private fun navigateToHome() {
        proceedWithFragment(HomeFragment.createFragment(), "home", ::setIntroToHomeAnimations)
    }

    /**
     * Shows the divider and icon, then defers removing the video and requesting dismissal. The
     * dismissal comes back as an onDismissedEvents emission, which opens login.
     */
    private fun finishIntro() {
        (binding as VideoProgressBinding?)?.let { binding ->
            binding.dividerBottom.visibility = View.VISIBLE
            binding.iconImage.visibility = View.VISIBLE
            scheduleAction {
                binding.root.removeView(binding.videoView)
                homeViewModel.requestDismiss()
            }
        }
    }

    /**
     * When the video is prepared, it is set to crop-fit the view, an info listener is installed,
     * and playback starts.
     */
    private class VideoPreparedListener(parent: IntroFragment) : MediaPlayer.OnPreparedListener {

        private val parentRef: WeakReference<IntroFragment> = WeakReference(parent)

        override fun onPrepared(mediaPlayer: MediaPlayer) {
            parentRef.get()?.let { parent ->
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                mediaPlayer.setOnInfoListener(VideoInfoListener(parent))
                (parent.binding as VideoProgressBinding?)?.videoView?.start()
            }
        }
    }

    private class VideoInfoListener(parent: IntroFragment) : MediaPlayer.OnInfoListener {

        private val parentRef: WeakReference<IntroFragment> = WeakReference(parent)

        /**
         * Handles only the first-frame event. It detaches itself first, so the divider is hidden
         * once, and returns true; every other code returns false.
         */
        override fun onInfo(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
            when (what) {
                // Hide the divider once the first video frame is rendered
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    parentRef.get()?.let { parent ->
                        mediaPlayer?.setOnInfoListener(null)
                        (parent.binding as VideoProgressBinding?)?.run {
                            TransitionManager.beginDelayedTransition(root)
                            dividerBottom.visibility = View.GONE
                        }
                    }
                    return true
                }
            }
            return false
        }
    }

    private class VideoCompletionListener(parent: IntroFragment) : MediaPlayer.OnCompletionListener {

        private val parentRef: WeakReference<IntroFragment> = WeakReference(parent)

        /**
         * Detaches any remaining info listener and finishes the intro, if the fragment still
         * exists.
         */
        override fun onCompletion(mediaPlayer: MediaPlayer) {
            parentRef.get()?.let { parent ->
                mediaPlayer.setOnInfoListener(null)
                parent.finishIntro()
            }
        }
    }
}

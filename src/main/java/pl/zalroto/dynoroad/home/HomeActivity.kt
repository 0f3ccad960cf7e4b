/*
 * Hosts the app's main screen. It is a drawer activity that swaps fragments in one container,
 * builds the navigation drawer, and runs a hardware status panel and a notification bar above the
 * content. Injected fields and lazily built view models supply Rx streams; these are observed on
 * `scheduler` and drive the views, while HwListenerImpl forwards hardware callbacks from onStart
 * until onStop. Drawer rebuilds go through the swappable `refreshCallback`, which setHomePending
 * parks on a no-op while the vehicle picker fills the drawer and restoreMainDrawer puts back when
 * the drawer closes. Profile data, service readings and the chosen temperature unit are cached in
 * fields and read on the next rebuild or status update.
 */
package pl.zalroto.dynoroad.home

import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.welvevia.dynoroad.core.utils.AppConfig
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.ValuePredicate
import com.welvevia.dynoroad.core.utils.stripNegativeZero
import com.welvevia.dynoroad.core.utils.toFahrenheit
import com.mikepenz.materialdrawer.model.ContainerDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlin.reflect.KFunction0
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.analysis.AnalysisFragment
import pl.zalroto.dynoroad.analysis.MeasurementsFragment
import pl.zalroto.dynoroad.analysis.ResultsFragment
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.app.BackPressConsumer as ConsumesBackPress
import pl.zalroto.dynoroad.app.DrawerActivity
import pl.zalroto.dynoroad.home.fragments.HomeFragment
import pl.zalroto.dynoroad.home.fragments.IntroFragment
import pl.zalroto.dynoroad.home.viewmodels.HomeViewModel
import pl.zalroto.dynoroad.home.viewmodels.InAppNotificationViewModel
import pl.zalroto.dynoroad.home.viewmodels.ReadingViewModel
import pl.zalroto.dynoroad.home.viewmodels.ReadingViewModel.TemperatureText as TemperatureState
import pl.zalroto.dynoroad.measurement.CalibrationMeasurementFragment
import pl.zalroto.dynoroad.measurement.MeasurementResultFragment
import pl.zalroto.dynoroad.measurement.MeasurementResultSaveReportFragment
import pl.zalroto.dynoroad.measurement.SaveVehicleDataFragment
import pl.zalroto.dynoroad.measurement.VehiclesStartFragment
import pl.zalroto.dynoroad.measurement.dialogs.ReportGenerationDialogFragment
import pl.zalroto.dynoroad.performance.PerformPerformanceFragment
import pl.zalroto.dynoroad.performance.PerformanceFragment
import pl.zalroto.dynoroad.settings.CalibrationFragment
import pl.zalroto.dynoroad.settings.DeviceFragment
import pl.zalroto.dynoroad.settings.MeasurementFragment
import pl.zalroto.dynoroad.settings.PrivacyPolicyFragment
import pl.zalroto.dynoroad.settings.ProfileFragment
import pl.zalroto.dynoroad.settings.ReportFragment
import pl.zalroto.dynoroad.settings.ResultFragment
import pl.zalroto.dynoroad.settings.SettingsFragment
import pl.zalroto.dynoroad.utils.ExternalLinkOpener
import pl.zalroto.dynoroad.utils.FullHeightLinearLayoutManager
import pl.zalroto.dynoroad.utils.formatTitle as formatDetails
import pl.zalroto.dynoroad.utils.formatDescription as formatSpecs
import pl.zalroto.dynoroad.utils.updateStatsViews
import pl.zalroto.dynoroad.utils.toRx3
import pl.zalroto.dynoroad.utils.withClearTaskFlags
import pl.zalroto.dynoroad.utils.withPopOutAnimation
import pl.zalroto.dynoroad.utils.withSlideInAnimation
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import unnamed.CarModel
import unnamed.ContentPanelBinding2
import unnamed.DrawerCreateVehicleBinding
import unnamed.CoreStateObserver
import unnamed.CoreToggleViewModel
import unnamed.DetailRowBinding
import unnamed.FrameTextBinding2
import unnamed.HwStatsController
import unnamed.HwStatsMonitor
import unnamed.ItemCardBinding2
import unnamed.ItemImageBinding
import unnamed.ItemsViewModel
import unnamed.KeyboardHelper
import java8.util.Optional as LayoutFlow
import unnamed.LoginDialogLauncher
import unnamed.MeasurementListViewModel
import unnamed.NavigationDrawerBinding
import unnamed.ProgressBinding2
import unnamed.ResourceViewModel
import unnamed.ResultSettingsRx
import unnamed.SettingsStoreFacade
import unnamed.SettingsStoreImpl2
import unnamed.SettingsStoreRx
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import unnamed.ProfileSettingsStore as TemperatureHolder
import unnamed.UploadResultNotifier
import unnamed.UploadResultNotifier as UploadResultPresenter
import unnamed.CarSyncCoordinator
import unnamed.ProfileSettingsStore

/**
 * The profile-store listener registration lasts from onCreate to onDestroy. The result-settings
 * and settings-facade registrations last from onStart to onStop.
 */
class HomeActivity : DrawerActivity<NavigationDrawerBinding>(), SettingsStoreFacade.AdvancedFeaturesListener, ProfileSettingsStore.Listener,
    SettingsStoreImpl2.SettingsListener {

    /**
     * Accepts or rejects a pressure value. updatePressureLabels runs it on both the service value
     * and the hardware value before showing either.
     */
    @Inject
    @JvmField
    var hwPressure: ValuePredicate<Float>? = null

    /**
     * Only its state stream is used, subscribed in onCreate with no handler.
     */
    @Inject
    @JvmField
    var hwStatusRegistry: CoreStateObserver? = null

    /**
     * Decodes profile images away from `scheduler`. The decoded bitmap is handed back to
     * `scheduler` before any field is written.
     */
    @Inject
    @JvmField
    var bitmapScheduler: Scheduler? = null

    /**
     * Gets HwListenerImpl in onStart and loses it in onStop.
     */
    @Inject
    @JvmField
    var hwMonitor: HwStatsController? = null

    /**
     * Turns each upload result from `uploader` into an in-app notification through
     * notificationViewModel.
     */
    @Inject
    @JvmField
    var uploadResultPresenter: UploadResultPresenter? = null

    @Inject
    @JvmField
    var logger: Logger? = null

    /**
     * This activity is added as the store's listener in onCreate and removed in onDestroy.
     */
    @Inject
    @JvmField
    var temperature: TemperatureHolder? = null

    @Inject
    @JvmField
    var resultSettings: ResultSettingsRx? = null

    /**
     * Gate the cached service temperature must pass before updatePressureLabels shows it.
     */
    @Inject
    @JvmField
    var temperatureRange: ValuePredicate<TemperatureState>? = null

    @Inject
    @JvmField
    var settingsFacade: SettingsStoreRx? = null

    /**
     * Tests the hardware humidity value and also the Celsius value of a concrete service
     * temperature.
     */
    @Inject
    @JvmField
    var humidityRange: ValuePredicate<Float>? = null

    /**
     * Its results stream feeds uploadResultPresenter.
     */
    @Inject
    @JvmField
    var uploader: CarSyncCoordinator? = null

    /**
     * Opens the help desk page from the drawer and the page behind the login header's footer link.
     */
    @Inject
    @JvmField
    var urlOpener: ExternalLinkOpener? = null

    /**
     * Each view model is built on first access through viewModelFactory, so none may be read
     * before that factory is set; the `!!` would throw otherwise.
     */
    private val homeViewModel by lazy { ViewModelProvider(this, viewModelFactory!!).get(HomeViewModel::class.java) }
    private val hwViewModel by lazy { ViewModelProvider(this, viewModelFactory!!).get(CoreToggleViewModel::class.java) }
    private val notificationViewModel by lazy { ViewModelProvider(this, viewModelFactory!!).get(InAppNotificationViewModel::class.java) }
    private val analysisViewModel by lazy { ViewModelProvider(this, viewModelFactory!!).get(MeasurementListViewModel::class.java) }
    /**
     * Invoked on every drawer close by onDrawerClosed. It stays a no-op until setHomePending arms
     * it with restoreMainDrawer, which disarms it again.
     */
    private var drawerCloseCallback: KFunction0<Unit> = ::onDrawerClosedIgnored
    private val temperatureViewModel by lazy { ViewModelProvider(this, viewModelFactory!!).get(ReadingViewModel::class.java) }
    /**
     * Holds the vehicle picker's item subscription and its queued row additions. Clearing it in
     * restoreMainDrawer cancels rows not yet added.
     */
    private val drawerDisposables = CompositeDisposable()
    private val itemsViewModel by lazy { ViewModelProvider(this, viewModelFactory!!).get(ItemsViewModel::class.java) }
    private val weatherViewModel by lazy { ViewModelProvider(this, viewModelFactory!!).get(ResourceViewModel::class.java) }
    /**
     * Every path that wants the drawer rebuilt calls this instead of resetDrawerItems directly.
     * While the vehicle picker shows, it points at dummySetupNavigationDrawerItems, so profile and
     * hardware updates cannot overwrite the picker.
     */
    private var refreshCallback: KFunction0<Unit> = ::resetDrawerItems
    /**
     * Swapped by the unit-change callbacks; only text built on the next hardware status update
     * reflects the change.
     */
    private var temperatureFormatter: TemperatureFormatter = CelsiusFormatter(this)
    /**
     * Receives the hardware linear step on every status update. It points at updateCountdown while
     * the hardware toggle is on and at onCountdownIgnored otherwise, and onSaveInstanceState
     * stores which one is current.
     */
    private var hwViewModelProvider: (Int) -> Unit = ::onCountdownIgnored
    /**
     * Profile bitmap, recycled before it is replaced or cleared. Its presence, or a subtitle's,
     * picks the profile header over the login header in resetDrawerItems.
     */
    private var bitmapFlow: LayoutFlow<Bitmap> = LayoutFlow.empty()
    /**
     * A title alone does not pick the profile header; it is only shown once that header is chosen.
     */
    private var titleFlow: LayoutFlow<String> = LayoutFlow.empty()
    private var subtitleFlow: LayoutFlow<String> = LayoutFlow.empty()

    /**
     * Non-null from onStart until onStop, and showHwStatusState uses it as the "started" check.
     */
    private var hwStatusListener: HwStatsMonitor.HwListener? = null
    /**
     * Service pressure, shown in preference to the hardware reading whenever hwPressure accepts
     * it.
     */
    private var pressureValue: Float? = null
    /**
     * Latest service temperature, read by updatePressureLabels on each hardware status update.
     */
    private var temperatureState: TemperatureState? = null
    /**
     * Weak handle to the back stack listener registered by the latest showFragment; the
     * FragmentManager holds the strong reference until removal. Being lateinit, it is checked with
     * isInitialized before first use.
     */
    private lateinit var mLastWeakBackStackResetListener: WeakReference<FragmentManager.OnBackStackChangedListener>
    /**
     * Enables the measurement and performance drawer entries. Hardware callbacks set it, and each
     * drawer rebuild reads it.
     */
    private var hwEnabled = false

    override fun createBinding() = NavigationDrawerBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Animates size changes of the content layout, such as the notification bar appearing or
        // disappearing.
        binding!!.contentLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // A fresh launch from intentForSettings puts home at the root without a back stack entry
        // and settings on top with one, so Back returns to home.
        if (savedInstanceState == null && intent.extras?.getBoolean("start_from_settings_key") == true) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment, HomeFragment.createFragment(), "home")
                .commit()

            proceedWithFragment(SettingsFragment.newInstance(), "settings")
        } else {
            // A fresh ordinary launch shows the intro. A recreated instance relies on the
            // FragmentManager restoring its fragments.
            if (savedInstanceState == null) {
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragment, IntroFragment.create(), "home_intro")
                    .commit()
            } else {
                // Restores the countdown routing saved in onSaveInstanceState; the toggle stream
                // in onStart may reassign it afterwards.
                if (savedInstanceState.getBoolean("hw_authorized", false)) {
                    hwViewModelProvider = ::updateCountdown
                } else {
                    hwViewModelProvider = ::onCountdownIgnored
                }
            }
        }

        // Subscribing without a handler only keeps the stream running while the subscription sits
        // in `disposables`.
        hwStatusRegistry!!
            .state
            .observeOn(scheduler!!)
            .subscribe()
            .addTo(disposables)

        // First drawer build; nothing has reassigned refreshCallback yet, so resetDrawerItems
        // runs.
        refreshCallback.invoke()

        temperature!!.addListener(this)

        // Lets link spans inside notification messages react to taps.
        binding!!.toolbarContainer.simpleNotification.message.root.movementMethod = LinkMovementMethod.getInstance()

        // Both close buttons share one listener that dismisses the current notification manually.
        val clickListener = StartClickListener(this)
        binding!!.toolbarContainer.simpleNotification.close.root.setOnClickListener(clickListener)
        binding!!.toolbarContainer.expandableNotification.close.root.setOnClickListener(clickListener)
        binding!!.toolbarContainer.expandableNotification.btnMore.setOnClickListener(RetryClickListener(this))

        binding!!.mdsvDrawer.onDrawerItemClickListener = ::drawerItemSelected

        // This event is only logged.
        temperatureViewModel
            .updateFinished
            .observeOn(scheduler!!)
            .subscribe {
                logger!!.logDebug("HomeActivity", "onFailedToGetIpGeolocationFromServiceObservable")
            }
            .addTo(disposables)

        // Readings are only cached here. They reach the screen on the next hardware status update
        // through updatePressureLabels.
        temperatureViewModel
            .temperatureText
            .observeOn(scheduler!!)
            .subscribe { temperature ->
                logger!!.logDebug("HomeActivity", "gotTemperatureFromServiceObservable: ${temperature.buildLabels(resources)}")
                temperatureState = temperature
            }
            .addTo(disposables)

        temperatureViewModel
            .temperatureValue
            .observeOn(scheduler!!)
            .subscribe {
                logger!!.logDebug("HomeActivity", "gotPressureFromServiceObservable: $it")
                pressureValue = it
            }
            .addTo(disposables)

        // Retry requests are only logged.
        temperatureViewModel
            .retryRequests
            .observeOn(scheduler!!)
            .subscribe {
                logger!!.logDebug("HomeActivity", "onFailedToGetWeatherDataFromServiceObservable")
            }
            .addTo(disposables)

        // Subscribed with no handler, so the stream simply stays active.
        homeViewModel.onSuccessfullyFetchedVehiclesFromBackendObservable.observeOn(scheduler!!).subscribe().addTo(disposables)

        // A confirmation resets the analysis measurement list.
        weatherViewModel
            .confirmAction
            .observeOn(scheduler!!)
            .subscribe {
                analysisViewModel.reset()
            }
            .addTo(disposables)

        // Each dismiss event opens the system Wi-Fi settings screen.
        notificationViewModel
            .dismissEvents
            .observeOn(scheduler!!)
            .subscribe {
                startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
            }
            .addTo(disposables)

        // The whole bar is hidden once the notification queue runs empty.
        notificationViewModel
            .queueEmptiedEvents
            .observeOn(scheduler!!)
            .subscribe {
                binding?.toolbarContainer?.root?.visibility = View.GONE
            }
            .addTo(disposables)

        // Child 0 of the toolbar container is the simple one-message layout.
        notificationViewModel
            .shownNotifications
            .observeOn(scheduler!!)
            .subscribe { simpleNotification ->
                binding?.let {
                    it.toolbarContainer.root.visibility = View.VISIBLE
                    it.toolbarContainer.root.displayedChild = 0
                    it.toolbarContainer.simpleNotification.message.root.text = simpleNotification.message
                }
            }
            .addTo(disposables)

        // Child 1 is the expandable layout. Here it shows the "more" button and hides the
        // description.
        notificationViewModel
            .dismissedNotifications
            .observeOn(scheduler!!)
            .subscribe { expandableNotification ->
                binding?.let {
                    it.toolbarContainer.root.visibility = View.VISIBLE
                    it.toolbarContainer.root.displayedChild = 1
                    it.toolbarContainer.expandableNotification.message.root.text = expandableNotification.message
                    it.toolbarContainer.expandableNotification.moreContainer.visibility = View.VISIBLE
                    it.toolbarContainer.expandableNotification.btnMore.text = expandableNotification.more
                    it.toolbarContainer.expandableNotification.descriptionContainer.visibility = View.GONE
                }
            }
            .addTo(disposables)

        // Same expandable layout with the roles swapped: description shown, "more" button hidden.
        notificationViewModel
            .pendingNotifications
            .observeOn(scheduler!!)
            .subscribe { expandableNotification ->
                binding?.let {
                    it.toolbarContainer.root.visibility = View.VISIBLE
                    it.toolbarContainer.root.displayedChild = 1
                    it.toolbarContainer.expandableNotification.message.root.text = expandableNotification.message
                    it.toolbarContainer.expandableNotification.moreContainer.visibility = View.GONE
                    it.toolbarContainer.expandableNotification.descriptionContainer.visibility = View.VISIBLE
                    it.toolbarContainer.expandableNotification.tvDescription.text = expandableNotification.description
                }
            }
            .addTo(disposables)

        uploader!!
            .results
            .observeOn(scheduler!!)
            .subscribe { uploadResult ->
                uploadResultPresenter!!.showUploadResult(notificationViewModel, uploadResult)
            }
            .addTo(disposables)

        // The hardware panel and its data row animate size changes too, and the progress ring gets
        // round stroke caps.
        binding!!.clHwStats.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding!!.clHwStats.llHwData.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding!!.clHwStats.cpvProgress.setRoundStrokeCaps()

        // Subscribed with no handler, like the status registry above.
        homeViewModel
            .monitorHwBatteryObservable
            .observeOn(scheduler!!)
            .subscribe()
            .addTo(disposables)
    }

    override fun onStart() {
        super.onStart()

        // The instance is kept so onStop can remove exactly this listener.
        hwMonitor!!.addListener(HwListenerImpl(this).also { hwStatusListener = it })
        // The screen stays on while the activity is visible; onStop clears the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        resultSettings!!.addListener(this)
        settingsFacade!!.addListener(this)

        // The lambda parameter hwEnabled shadows the field of the same name. This handler
        // therefore changes only the countdown label's visibility and the step routing, not the
        // drawer entries. The subscription is held in stopDisposables.
        hwViewModel
            .state
            .observeOn(scheduler!!)
            .subscribe { hwEnabled ->
                binding!!.clHwStats.tvHwTime.visibility = if (hwEnabled) {
                    hwViewModelProvider = ::updateCountdown
                    View.VISIBLE
                } else {
                    hwViewModelProvider = ::onCountdownIgnored
                    View.GONE
                }
            }
            .addTo(stopDisposables)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button toggles the drawer instead of navigating up.
        if (item.itemId == android.R.id.home) {
            if (binding!!.root.isDrawerOpen(GravityCompat.START)) {
                binding!!.root.closeDrawer(GravityCompat.START)
            } else {
                binding!!.root.openDrawer(GravityCompat.START)
            }

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the first BaseFragment in the manager's list is asked. super runs if that fragment
     * returns false or if there is none. The let block yields Unit, so the elvis branch runs only
     * when no fragment was found.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        supportFragmentManager
            .fragments
            .filterIsInstance<BaseFragment<*>>()
            .firstOrNull()
            ?.let { fragment ->
                if (false == fragment.handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
            ?: super.onActivityResult(requestCode, resultCode, data)
    }

    fun popAllFragments() {
        // The entry count is read once and each pop is queued. No pop happens once state has been
        // saved.
        repeat(supportFragmentManager.backStackEntryCount) {
            popBackFragmentOnce()
        }
    }

    fun popBackStack(fragmentManager: FragmentManager) {
        popBackFragmentOnce(fragmentManager)
    }

    // Rebuilds the drawer items (a no-op while the vehicle picker is showing).
    fun refreshHomeScreen() {
        refreshCallback.invoke()
    }

    fun setNavigationEnabled(enabled: Boolean) = if (enabled) unlockDrawer() else lockDrawer()

    // Empties the back stack one entry at a time, then shows the fragment once the pop transitions are done.
    fun showFragment(fragment: BaseFragment<*>, tag: String) {
        if (supportFragmentManager.backStackEntryCount == 0) {
            proceedWithFragment(fragment, tag)
        } else {
            // Spreads one pop transition over all entries. With a resource value of 300 and three
            // entries, each later pop is scheduled 100 ms after the previous change. Integer
            // division gives 0 when entries outnumber the milliseconds.
            val transitionDuration = resources.getInteger(R.integer.fragment_pop_transition_duration).toLong()
            val popDuration = transitionDuration / supportFragmentManager.backStackEntryCount
            val fragmentManager = supportFragmentManager
            // Fires on every back stack change. At zero entries it unregisters itself and waits
            // one full transition before showing the fragment; otherwise it queues the next pop.
            val listener = ShowFragmentHolder {
                if (supportFragmentManager.backStackEntryCount == 0) {
                    mLastWeakBackStackResetListener.get()?.let { listener ->
                        supportFragmentManager.removeOnBackStackChangedListener(listener)
                    }
                    mLastWeakBackStackResetListener.clear()

                    runDelayed(transitionDuration) {
                        proceedWithFragment(fragment, tag)
                    }
                } else {
                    scheduler?.scheduleDirect({
                        popBackFragmentOnce()
                    }, popDuration, TimeUnit.MILLISECONDS)?.addTo(disposables)
                }
            }
            // A listener left by an earlier, unfinished call is removed, so two pop sequences
            // don't run side by side.
            if (::mLastWeakBackStackResetListener.isInitialized) {
                mLastWeakBackStackResetListener.get()?.let(fragmentManager::removeOnBackStackChangedListener)
            }
            mLastWeakBackStackResetListener = WeakReference(listener)
            fragmentManager.addOnBackStackChangedListener(listener)
            // The first pop starts now; the listener drives the rest.
            popBackFragmentOnce()
        }
    }

    /**
     * Without a modifier the transaction slides in, replaces and adds a back stack entry. With
     * one, the caller's changes apply and no back stack entry is added here.
     * commitAllowingStateLoss lets delayed calls, such as showFragment's, commit after state is
     * saved.
     */
    fun proceedWithFragment(
        fragment: BaseFragment<*>,
        tag: String,
        transactionModifier: ((FragmentTransaction) -> FragmentTransaction)? = null
    ) {
        val transaction = supportFragmentManager.beginTransaction()

        val prepared = if (transactionModifier != null) {
            transactionModifier(transaction).replace(R.id.fragment, fragment, tag)
        } else {
            transaction.withSlideInAnimation().replace(R.id.fragment, fragment, tag).addToBackStack(null)
        }

        prepared.commitAllowingStateLoss()
    }

    /**
     * Adds rather than replaces, into the container with id `i` on the given manager, with the
     * pop-out animation and a back stack entry.
     */
    fun popBackFragment(fragment: BaseFragment<*>, tag: String, fragmentManager: FragmentManager, i: Int) {
        fragmentManager
            .beginTransaction()
            .withPopOutAnimation()
            .add(i, fragment, tag)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * Parks drawer rebuilding on a no-op and fills the drawer with the vehicle picker. On the next
     * scheduler pass it opens the drawer, and only if the drawer was closed does it arm
     * drawerCloseCallback, so the following close runs restoreMainDrawer. `pending` adds the
     * create-vehicle row.
     */
    fun setHomePending(pending: Boolean) {
        refreshCallback = ::dummySetupNavigationDrawerItems
        hwRegistryDrawerCallback(pending)

        runDelayed(1L) {
            if (!binding!!.root.isDrawerOpen(GravityCompat.START)) {
                drawerCloseCallback = ::restoreMainDrawer
                binding!!.root.openDrawer(GravityCompat.START)
            }
        }
    }

    fun hideHwStatus() {
        // Immersive full-screen flags. showHwStatus replaces all of them with LAYOUT_STABLE alone.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        binding?.clHwStats?.root?.visibility = View.GONE
    }

    fun showHwStatus() {
        binding?.clHwStats?.root?.visibility = View.VISIBLE
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    override fun onProfileChanged(imageData: ByteArray?, subtitle: String?, title: String?) {
        // The old bitmap is recycled before its reference is dropped.
        bitmapFlow.ifPresent(Bitmap::recycle)
        bitmapFlow = LayoutFlow.empty()

        // The drawer is rebuilt at once with title and subtitle, then again once decoding
        // finishes. Undecodable data yields a null bitmap and so an empty value.
        imageData?.run {
            // Decoding runs on bitmapScheduler; the result is stored and the drawer refreshed back
            // on `scheduler`.
            bitmapScheduler?.scheduleDirect {
                val bitmap = BitmapFactory.decodeByteArray(this, 0, size)

                scheduler?.scheduleDirect {
                    bitmapFlow = LayoutFlow.ofNullable(bitmap)
                    refreshCallback.invoke()
                }?.addTo(disposables)
            }?.addTo(disposables)
        }

        subtitleFlow = LayoutFlow.ofNullable(subtitle)
        titleFlow = LayoutFlow.ofNullable(title)

        refreshCallback.invoke()
    }

    override fun onProfileCleared() {
        // Recycles the bitmap and empties all three profile values, so the next rebuild shows the
        // login header.
        bitmapFlow.ifPresent(Bitmap::recycle)
        bitmapFlow = LayoutFlow.empty()
        subtitleFlow = LayoutFlow.empty()
        titleFlow = LayoutFlow.empty()
        refreshCallback.invoke()
    }

    override fun onResultTemperatureUnitsChangedToCelsius() {
        // Only text formatted from the next hardware status update changes unit.
        temperatureFormatter = CelsiusFormatter(this)
    }

    override fun onResultTemperatureUnitsChangedToFahrenheit() {
        temperatureFormatter = FahrenheitFormatter(this)
    }

    /**
     * Forwards the advanced-feature toggle to hwViewModel. Its state stream, subscribed in
     * onStart, shows or hides the countdown.
     */
    override fun onEnabled() {
        hwViewModel.enable()
    }

    override fun onDisabled() {
        hwViewModel.disable()
    }

    override fun onStop() {
        // Undoes onStart. hwStatusListener!! assumes onStart ran, and nulling it turns
        // showHwStatusState into a no-op until the next start.
        resultSettings!!.removeListener(this)
        settingsFacade!!.removeListener(this)
        hwMonitor!!.removeListener(hwStatusListener!!)
        hwStatusListener = null
        notificationViewModel.unregisterWifiListener()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The notification bar hides here; the next notification emission makes it visible again.
        binding!!.toolbarContainer.root.visibility = View.GONE

        super.onStop()
    }

    override fun onBackPressed() {
        // The top fragment gets the first chance. If it doesn't consume Back, the keyboard is
        // hidden before the default handling.
        val fragment = currentTopFragment()

        if (fragment == null || !fragment.consumesBackPress()) {
            KeyboardHelper.hideKeyboard(this)
            super.onBackPressed()
        }
    }

    /**
     * Drops the injected references. Any later `!!` read of these fields throws, so nothing that
     * uses them may run after this.
     */
    override fun releaseReferences() {
        hwPressure = null
        hwStatusRegistry = null
        bitmapScheduler = null
        hwMonitor = null
        uploadResultPresenter = null
        logger = null
        temperature = null
        resultSettings = null
        temperatureRange = null
        settingsFacade = null
        humidityRange = null
        uploader = null
        urlOpener = null
        super.releaseReferences()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Bound references to the same function on the same receiver compare equal, so this is
        // true exactly while countdown routing is active.
        outState.putBoolean("hw_authorized", hwViewModelProvider == ::updateCountdown)
    }

    /**
     * Clears cached readings and removes the profile listener and click listeners that onCreate
     * set.
     */
    override fun onDestroy() {
        pressureValue = null

        temperatureState = null

        temperature!!.removeListener(this)

        subtitleFlow = LayoutFlow.empty()

        binding!!.mdsvDrawer.onDrawerItemClickListener = null
        binding!!.toolbarContainer.simpleNotification.close.root.setOnClickListener(null)
        binding!!.toolbarContainer.expandableNotification.close.root.setOnClickListener(null)
        binding!!.toolbarContainer.expandableNotification.btnMore.setOnClickListener(null)

        super.onDestroy()
    }

    /** Full-screen intro and login: the status and navigation bars hide until swiped in. */
    fun hideSystemUi() {
        androidx.core.view.WindowCompat.getInsetsController(window, window.decorView).let {
            it.systemBarsBehavior = androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            it.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars())
        }
    }

    /** Brings the system bars back (the dashboard). */
    fun showSystemUi() {
        androidx.core.view.WindowCompat.getInsetsController(window, window.decorView)
            .show(androidx.core.view.WindowInsetsCompat.Type.systemBars())
    }

    override val drawerLayout get() = binding!!.root

    override val blurView get() = binding?.blurView

    override val drawerView get() = binding!!.mdsvDrawer

    /**
     * The callback chosen by setHomePending or restoreMainDrawer runs here.
     */
    override fun onDrawerClosed() {
        drawerCloseCallback.invoke()
    }

    internal fun drawerItemSelected(view: View?, item: IDrawerItem<*>, position: Int): Boolean {
        // Items are identified by the drawable id passed to itemFor. Each destination opens only
        // if the top fragment is not already one of its screens. Returning false reports the click
        // as not consumed to the drawer library.
        when (item.identifier.toInt()) {
            // The debug-options entry is built with this same identifier, so it also starts the
            // review flow.
            R.drawable.ic_drawer_rate -> {
                onFeedbackRequested()
            }
            R.drawable.ic_drawer_home -> {
                // Home is the root fragment, so popping every entry returns to it.
                if (!isHomeFragmentShown) {
                    popAllFragments()
                }
            }
            R.drawable.ic_drawer_measurements -> {
                if (!isMeasurementFragmentShown) {
                    showFragment(VehiclesStartFragment.newFullInstance(), "measurement_vehicles_start")
                }
            }
            R.drawable.ic_drawer_analysis -> {
                if (!isAnalysisFragmentShown) {
                    showFragment(AnalysisFragment.create(), "analysis_start")
                }
            }
            R.drawable.ic_drawer_performance -> {
                if (!isPerformanceFragmentShown) {
                    showFragment(PerformanceFragment.create(), "performance_start")
                }
            }
            R.drawable.ic_drawer_settings -> {
                if (!isSettingsFragmentShown) {
                    showFragment(SettingsFragment.newInstance(), "settings")
                }
            }
            R.drawable.ic_drawer_account -> {
                // Opens the fixed help desk address through urlOpener.
                urlOpener!!.openLink("https://helpdesk.example")
            }
        }

        return false
    }

    /**
     * These checks look only at the top fragment. That fragment must implement ConsumesBackPress;
     * otherwise currentTopFragment yields null and the check is false.
     */
    private val isHomeFragmentShown
        get() = currentTopFragment()?.let { it is HomeFragment } == true

    /**
     * Any screen of the measurement flow counts, so the entry does not restart a running flow.
     */
    private val isMeasurementFragmentShown
        get() = currentTopFragment()?.let {
            it is VehiclesStartFragment
                    || it is CalibrationMeasurementFragment
                    || it is SaveVehicleDataFragment
                    || it is MeasurementResultFragment
                    || it is MeasurementResultSaveReportFragment
                    || it is ReportGenerationDialogFragment
        } == true

    private val isPerformanceFragmentShown
        get() = currentTopFragment()?.let {
            it is PerformanceFragment
                    || it is PerformPerformanceFragment
        } == true

    private val isAnalysisFragmentShown
        get() = currentTopFragment()?.let {
            it is AnalysisFragment
                    || it is MeasurementsFragment
                    || it is ResultsFragment
        } == true

    /**
     * Any settings subpage counts as the settings section.
     */
    private val isSettingsFragmentShown
        get() = currentTopFragment()?.let {
            it is SettingsFragment
                    || it is CalibrationFragment
                    || it is DeviceFragment
                    || it is MeasurementFragment
                    || it is PrivacyPolicyFragment
                    || it is ProfileFragment
                    || it is ReportFragment
                    || it is ResultFragment
        } == true

    private val isSettingsTopFragmentShown
        get() = currentTopFragment()?.let { it is SettingsFragment } == true

    private val isProfileTopFragmentShown
        get() = currentTopFragment()?.let { it is ProfileFragment } == true

    private fun showHwStatusState() {
        // Acts only between onStart and onStop. It shows the disconnected panel, disables the
        // hardware entries, rebuilds the drawer and stops the Wi-Fi listener.
        if (hwStatusListener != null) {
            binding!!.clHwStats.clHwDisconnected.visibility = View.VISIBLE
            binding!!.clHwStats.clHwConnected.visibility = View.GONE
            binding!!.clHwStats.clHwConnecting.visibility = View.GONE

            hwEnabled = false
            refreshCallback.invoke()
            notificationViewModel.unregisterWifiListener()
        }
    }

    private fun updatePressureLabels(pressure: Float?, humidity: Float, stepPercentage: Int?, speed: Float) {
        logger?.logDebug("HomeActivity", "updateHwStatus($pressure,_,_,_)")

        binding?.let {
            // The service pressure wins when both values pass. For example, a rejected service
            // value with an accepted hardware 1013.0 shows 1013.0, and if neither passes the label
            // is emptied.
            val validPressure = pressureValue?.let { value -> hwPressure!!.test(value) } ?: false
            val validCurrentPressure = pressure?.let { value -> hwPressure!!.test(value) } ?: false

            it.clHwStats.tvPressure.text = if (validPressure) getString(R.string.pressure, pressureValue!!) else if (validCurrentPressure) getString(
                R.string.pressure, pressure
            ) else ""

            val temp = temperatureState
            // A service temperature counts only if temperatureRange accepts it. A
            // ConcreteTemperature must also have its Celsius value accepted by humidityRange;
            // other states need only the first test.
            val hasTemperature = if (temp != null) {
                if (temperatureRange!!.test(temp)) {
                    (temp as? TemperatureState.ConcreteTemperature)?.let { concrete -> humidityRange!!.test(concrete.celsius) } ?: true
                } else false
            } else false

            val hasHumidity = humidityRange!!.test(humidity)

            // Service text comes from the label pair built by buildLabels, with the formatter
            // choosing the unit. Otherwise the hardware humidity value is formatted as a
            // temperature, and otherwise the label is empty.
            val temperatureText = if (hasTemperature) temperatureFormatter.format(temperatureState!!.buildLabels(resources))
            else if (hasHumidity) temperatureFormatter.format(humidity)
            else ""

            it.clHwStats.tvTemperature.text = temperatureText.stripNegativeZero()

            // A null value leaves the previous step text in place.
            stepPercentage?.let { percent ->
                it.clHwStats.tvStep.text = getString(R.string.step_percentage, percent)
            }

            updateStatsViews(this, it.clHwStats, speed)
        }
    }

    /**
     * Rebuilds the whole drawer. The featured image view, sticky header and all items are removed
     * first, so repeated calls never stack items.
     */
    internal fun resetDrawerItems() {
        binding?.mdsvDrawer?.let { sliderView ->
            findViewById<View>(R.id.drawer_featured_image)?.let(sliderView::removeView)
            sliderView.stickyHeaderView = null

            val adapter = sliderView.itemAdapter.clear()

            val topItem = ContainerDrawerItem()

            // The login header appears when neither subtitle nor bitmap is present.
            if (!subtitleFlow.isPresent() && !bitmapFlow.isPresent()) {
                val notVisibleIfNotPending = ItemCardBinding2.inflate(layoutInflater)
                topItem.view = notVisibleIfNotPending.root

                notVisibleIfNotPending.footerLink.tvLink.let { item ->
                    item.typeface = ResourcesCompat.getFont(this, R.font.app_font_medium)
                    item.text = getString(R.string.pwr_privacy_policy)
                    item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    item.setOnClickListener(::openLink)
                }

                notVisibleIfNotPending.tvCopyright.text = SpannableBuilder()
                    .append(getString(R.string.dynoroad_copyright), SpanStyle().color(ContextCompat.getColor(this, R.color.black_semiopaque)))
                    .append(getString(R.string.serial_number_lowercase), SpanStyle().color(ContextCompat.getColor(this, R.color.red)))
                    .build()

                notVisibleIfNotPending.btnLogin.setOnClickListener(ResetAndRefreshClickListener(this))

                topItem.isSelectable = false
            } else {
                val featureImage = ItemImageBinding.inflate(layoutInflater)
                topItem.view = featureImage.root
                featureImage.btnProfile.setOnClickListener(SettingsClickListener(this))
                bitmapFlow.ifPresent {
                    featureImage.ivAvatar.setImageBitmap(it)
                }
                titleFlow.ifPresent {
                    featureImage.tvTitle.text = it
                }
                subtitleFlow.ifPresent {
                    featureImage.tvSubtitle.text = it
                }
                topItem.isSelectable = false
            }

            // Measurement and performance take hwEnabled where the other entries pass true.
            val items = adapter.add(topItem)
                .add(itemFor(R.string.main, R.drawable.ic_drawer_home, business = true, separatorTop = true, separatorBottom = true))
                .add(itemFor(R.string.measurements, R.drawable.ic_drawer_measurements, hwEnabled, separatorTop = true, separatorBottom = false))
                .add(itemFor(R.string.performance, R.drawable.ic_drawer_performance, hwEnabled, separatorTop = false, separatorBottom = false))
                .add(itemFor(R.string.analysis, R.drawable.ic_drawer_analysis, business = true, separatorTop = false, separatorBottom = true))
                .add(itemFor(R.string.drawer_settings, R.drawable.ic_drawer_settings, business = true, separatorTop = true, separatorBottom = true))

            if (AppConfig.isDebugMode()) {
                items.add(itemFor(R.string.app_debug_options, R.drawable.ic_drawer_rate, business = true, separatorTop = true, separatorBottom = true))
            }

            // The support item is listed only with profile data present. Its identifier routes the
            // click to the help desk page.
            if (subtitleFlow.isPresent() || bitmapFlow.isPresent()) {
                items.add(
                    itemFor(
                        R.string.drawer_community_support,
                        R.drawable.ic_drawer_account,
                        business = true,
                        separatorTop = true,
                        separatorBottom = false
                    )
                )
            }
        }
    }

    // Replaces the drawer content with the vehicle picker; vehicles are added one per scheduler pass.
    private fun hwRegistryDrawerCallback(pending: Boolean) {
        // The picker header becomes the sticky header. The drawer background is detached while the
        // header is set and then reattached.
        binding?.mdsvDrawer?.let { sliderView ->
            val header = FrameTextBinding2.inflate(layoutInflater)
            val background = sliderView.background

            sliderView.background = null
            sliderView.stickyHeaderView = header.root
            sliderView.background = background

            header.btnBack.setOnClickListener(ResetClickListener(this))
        }

        // A spinner row fills the drawer until the item stream first emits.
        binding?.mdsvDrawer?.itemAdapter?.clear()?.let { adapter ->
            val loadingTopItem = ContainerDrawerItem()
            val loading = ProgressBinding2.inflate(layoutInflater)
            loadingTopItem.view = loading.root
            loadingTopItem.isSelectable = false
            adapter.add(loadingTopItem)
        }

        // Each emission clears the adapter and adds the create-vehicle row when pending. Cars are
        // then added one per scheduler task, each task queueing the next. With three cars the
        // tasks add indexes 0, 1 and 2; at 2, next is 3, beyond lastIndex 2, so the chain stops.
        itemsViewModel.items.observeOn(scheduler!!).subscribe { carModels ->
            fun addCarModel(index: Int) {
                binding?.mdsvDrawer?.itemAdapter?.let { adapter ->
                    val item = ContainerDrawerItem()
                    val carModel = carModels[index]
                    val row = DetailRowBinding.inflate(layoutInflater)
                    item.view = row.root
                    row.tvName.text = carModel.name
                    row.tvDetails.text = carModel.formatDetails(resources)
                    row.tvSpecs.text = carModel.formatSpecs(resources)
                    row.tvSubtitle.text = carModel.registrationNumber
                    row.clickArea.setOnClickListener(CarModelClickListener(this, carModel))
                    item.isSelectable = false
                    item.divider = ContainerDrawerItem.Position.NONE
                    adapter.add(item)
                }

                val next = index + 1
                if (next <= carModels.lastIndex) {
                    scheduler?.scheduleDirect { addCarModel(next) }?.addTo(drawerDisposables)
                }
            }

            // Replaces the FullHeightLinearLayoutManager set at the end of this method with a
            // plain LinearLayoutManager on each emission.
            binding?.mdsvDrawer?.recyclerView?.layoutManager = LinearLayoutManager(this)

            binding?.mdsvDrawer?.itemAdapter?.clear()

            if (pending) {
                binding?.mdsvDrawer?.itemAdapter?.let { adapter ->
                    val item = ContainerDrawerItem()
                    val createVehicle = DrawerCreateVehicleBinding.inflate(layoutInflater)
                    item.view = createVehicle.root
                    createVehicle.btnCreateVehicle.setOnClickListener(CreateVehicleClickListener(this))
                    item.isSelectable = false
                    item.divider = ContainerDrawerItem.Position.NONE
                    adapter.add(item)
                }
            }

            if (carModels.isNotEmpty()) {
                scheduler?.scheduleDirect { addCarModel(0) }?.addTo(drawerDisposables)
            }
        }.addTo(drawerDisposables)

        // Runs synchronously, before any emission, since observeOn delivers later.
        binding!!.mdsvDrawer.recyclerView.layoutManager = FullHeightLinearLayoutManager(this)
    }

    private fun showLoginDialog() {
        LoginDialogLauncher.show(supportFragmentManager)
    }

    private fun openLink(view: View) {
        // The clicked view is ignored; the fixed page opens through urlOpener.
        val url = "https://shop.example/en/kit.html"
        urlOpener!!.openLink(url)
    }

    internal fun updateCountdown(seconds: Int) {
        // Positive seconds are shown formatted. Zero or less shows "calculating" and detaches this
        // routing, so later steps are dropped until the toggle stream in onStart or a restore
        // reattaches it.
        if (seconds > 0) {
            binding?.clHwStats?.tvHwTime?.text = seconds.formatCountdown()
        } else {
            binding?.clHwStats?.tvHwTime?.text = getString(R.string.calculating)

            hwViewModelProvider = ::onCountdownIgnored
        }
    }

    private fun Int.formatCountdown(): String = run {
        // Rounds to the nearest unit. 5400 gives (5400+1800)/3600 = 2 hours; 3599 gives
        // (3599+30)/60 = 60 minutes; 90 gives 2 minutes; 59 stays 59 seconds.
        if (this >= 3600) getString(R.string.results_very_long_time, (this + 1800) / 3600)
        else if (this >= 60) getString(R.string.results_long_time, (this + 30) / 60)
        else getString(R.string.results_short_time, this)
    }

    private fun currentTopFragment(): ConsumesBackPress? {
        // Walks from the end of the manager's list to the first BaseFragment or
        // BaseDialogFragment, skipping other fragments. It returns null when that fragment doesn't
        // implement ConsumesBackPress, even if an earlier one does.
        val fragments = supportFragmentManager.fragments

        for (i in fragments.indices.reversed()) {
            val fragment = fragments[i]
            if (fragment is BaseFragment<*> || fragment is BaseDialogFragment<*>) {
                return fragment as? ConsumesBackPress
            }
        }

        return null
    }

    private fun popBackFragmentOnce(fragmentManager: FragmentManager = supportFragmentManager) {
        // popBackStack after onSaveInstanceState throws IllegalStateException, so the pop is
        // skipped then.
        if (!fragmentManager.isStateSaved) {
            fragmentManager.popBackStack()
        }
    }

    private fun onFeedbackRequested() {
        // Uses the Play in-app review API: request a flow, then launch it with the result. A
        // failure in either step is only logged.
        val reviewManager = ReviewManagerFactory.create(this)

        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewManager.launchReviewFlow(this, request.result).addOnFailureListener {
                    logger?.logDebug("HomeActivity", "askForFeedback: review flow launch failed: ${Log.getStackTraceString(it)}")
                }
            } else {
                logger?.logDebug("HomeActivity", "askForFeedback: review flow request failed: ${Log.getStackTraceString(request.exception)}")
            }
        }
    }

    internal fun restoreMainDrawer() {
        // The callbacks are reset before the rebuild so resetDrawerItems runs. Clearing
        // drawerDisposables ends the item subscription and cancels queued car rows.
        drawerCloseCallback = ::onDrawerClosedIgnored
        refreshCallback = ::resetDrawerItems
        refreshCallback.invoke()
        drawerDisposables.clear()
        binding?.mdsvDrawer?.headerView = null
    }

    private fun onCreateVehicleClicked() {
        homeViewModel.onCreateVehicleSelected()
        closeDrawer()
    }

    private fun onPreviousVehicleClicked(carModel: CarModel) {
        homeViewModel.onPreviousVehicleSelected(carModel)
        closeDrawer()
    }

    /**
     * Arguments reach DrawerItemAdapter in a different order from the parameters.
     */
    private fun itemFor(
        @StringRes nameRes: Int, @DrawableRes identifier: Int, business: Boolean, separatorTop: Boolean, separatorBottom: Boolean
    ): DrawerItemAdapter = run {
        DrawerItemAdapter(business, identifier, nameRes, separatorTop, separatorBottom)
    }

    /**
     * Inert targets for the swappable callback fields.
     */
    internal fun dummySetupNavigationDrawerItems() {}

    internal fun onDrawerClosedIgnored() {}

    internal fun onCountdownIgnored(seconds: Int) {}

    /**
     * Adapts a lambda to the back stack listener interface so showFragment can register it and
     * hold it weakly.
     */
    private class ShowFragmentHolder(private val mCallback: () -> Unit) : FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {
            mCallback.invoke()
        }
    }

    /**
     * The click listeners hold the activity weakly; a click after the activity is collected does
     * nothing.
     */
    private class CreateVehicleClickListener(parent: HomeActivity) : View.OnClickListener {
        private val ref = WeakReference(parent)

        override fun onClick(p0: View?) {
            ref.get()?.onCreateVehicleClicked()
        }
    }

    private class StartClickListener(parent: HomeActivity) : View.OnClickListener {
        private val ref = WeakReference(parent)

        override fun onClick(p0: View?) {
            ref.get()?.notificationViewModel?.onNotificationDismissedManually()
        }
    }

    /**
     * Closing the drawer runs drawerCloseCallback, which restores the main drawer when armed.
     */
    private class ResetClickListener(parent: HomeActivity) : View.OnClickListener {
        private val ref = WeakReference(parent)

        override fun onClick(p0: View?) {
            ref.get()?.closeDrawer()
        }
    }

    /**
     * Login header button: closes the drawer, then shows the login dialog.
     */
    private class ResetAndRefreshClickListener(parent: HomeActivity) : View.OnClickListener {
        private val ref = WeakReference(parent)

        override fun onClick(p0: View?) {
            ref.get()?.let {
                it.closeDrawer()
                it.showLoginDialog()
            }
        }
    }

    /**
     * Maps monitor callbacks onto three panels (disconnected, connected, connecting) and the
     * hwEnabled flag, reaching the activity weakly.
     */
    private class HwListenerImpl(parent: HomeActivity) : HwStatsMonitor.HwListener() {
        private val ref = WeakReference(parent)

        override fun onConnectedHwFailedForThreshold0() {
            ref.get()?.let { activity ->
                activity.binding!!.clHwStats.clHwDisconnected.visibility = View.VISIBLE
                activity.binding!!.clHwStats.clHwConnected.visibility = View.GONE
                activity.binding!!.clHwStats.clHwConnecting.visibility = View.GONE

                // Starts the Wi-Fi listener that showHwStatusState and onStop stop.
                activity.notificationViewModel.registerWifiListener()
            }
        }

        override fun onFwUpToDate(rawKey: String) {
            ref.get()?.let { activity ->
                showSpinnerFor(activity)

                activity.hwEnabled = true
                activity.refreshCallback.invoke()
            }
        }

        /**
         * Same connected panel as the up-to-date case, but the hardware drawer entries are
         * disabled.
         */
        override fun onMandatoryFwUpdateRequired(rawKey: String) {
            ref.get()?.let { activity ->
                showSpinnerFor(activity)

                activity.hwEnabled = false
                activity.refreshCallback.invoke()
            }
        }

        override fun onStatusUpdated(pressure: Float?, humidity: Float, airStepPercentage: Int?, linearStep: Int, speed: Float, isEnclosed: Boolean, airMassFlow: Int?) {
            ref.get()?.let { activity ->
                activity.updatePressureLabels(pressure, humidity, airMassFlow, speed)
                activity.hwViewModelProvider.invoke(linearStep)
            }
        }

        override fun onOptionalFwUpdateAvailable(rawKey: String, fwDetails: HwStatsMonitor.HwFwDetails) {
            ref.get()?.let { activity ->
                activity.binding!!.clHwStats.clHwDisconnected.visibility = View.GONE
                activity.binding!!.clHwStats.clHwConnected.visibility = View.GONE
                activity.binding!!.clHwStats.clHwConnecting.visibility = View.VISIBLE
            }
        }

        /**
         * Disables the hardware entries without changing any panel.
         */
        override fun onConnectedHwFailedForThreshold2() {
            ref.get()?.let { activity ->
                activity.hwEnabled = false
                activity.refreshCallback.invoke()
            }
        }

        override fun onHwDeselected() {
            ref.get()?.let { activity ->
                activity.showHwStatusState()
            }
        }

        /**
         * Shows the connected panel together with the data row.
         */
        private fun showSpinnerFor(activity: HomeActivity) {
            activity.binding!!.clHwStats.clHwDisconnected.visibility = View.GONE
            activity.binding!!.clHwStats.clHwConnected.visibility = View.VISIBLE
            activity.binding!!.clHwStats.clHwConnecting.visibility = View.GONE
            activity.binding!!.clHwStats.llHwData.visibility = View.VISIBLE
        }
    }

    private class RetryClickListener(parent: HomeActivity) : View.OnClickListener {
        private val ref = WeakReference(parent)

        override fun onClick(p0: View?) {
            ref.get()?.notificationViewModel?.markHighPriorityDismissed()
        }
    }

    private class CarModelClickListener(parent: HomeActivity, private val mCarModel: CarModel) : View.OnClickListener {
        private val ref = WeakReference(parent)

        override fun onClick(p0: View?) {
            ref.get()?.onPreviousVehicleClicked(mCarModel)
        }
    }

    private class SettingsClickListener(parent: HomeActivity) : View.OnClickListener {
        private val ref = WeakReference(parent)

        override fun onClick(p0: View?) {
            // Does nothing if the profile is already on top. Pushes the profile over settings when
            // settings is on top; otherwise clears the back stack and shows settings opened with
            // the profile.
            ref.get()?.let {
                it.closeDrawer()

                if (!it.isProfileTopFragmentShown) {
                    if (it.isSettingsTopFragmentShown) it.proceedWithFragment(ProfileFragment.create(), "settings_profile")
                    else it.showFragment(SettingsFragment.newInstanceWithProfile(), "settings")
                }
            }
        }
    }

    /**
     * Takes either a raw value or a pair of label builders. CelsiusFormatter calls the first
     * builder, FahrenheitFormatter the second.
     */
    private interface TemperatureFormatter {
        fun format(celsius: Float): String
        fun format(pair: Pair<(() -> String), (() -> String)>): String
    }

    private class CelsiusFormatter(parent: HomeActivity) : TemperatureFormatter {
        private val ref = WeakReference(parent)

        override fun format(pair: Pair<(() -> String), (() -> String)>): String = run {
            pair.first.invoke()
        }

        override fun format(celsius: Float): String = run {
            // ref.get()!! assumes the activity is still alive when formatting.
            ref.get()!!.getString(R.string.temperature_celsius, celsius)
        }
    }

    private class FahrenheitFormatter(parent: HomeActivity) : TemperatureFormatter {
        private val ref = WeakReference(parent)

        override fun format(pair: Pair<(() -> String), (() -> String)>): String = run {
            pair.second.invoke()
        }

        override fun format(celsius: Float): String = run {
            // The value is rounded to whole degrees before conversion, so 21.6 is converted as 22.
            ref.get()!!.getString(R.string.temperature_fahrenheit, toFahrenheit(celsius.roundToInt()))
        }
    }

    /**
     * intentFor clears the task. intentForSettings also sets the extra that onCreate checks to
     * open settings over home.
     */
    companion object Intents {
        fun intentFor(context: Context) =
                Intent(context, HomeActivity::class.java).withClearTaskFlags()

        fun intentForSettings(context: Context): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("start_from_settings_key", true)
            intent.withClearTaskFlags()
            return intent
        }
    }
}

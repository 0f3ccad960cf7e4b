/*
 * Hosts the home screen, whose view flipper shows one of four panels depending on device, firmware
 * and authentication events. View model streams, hardware listener callbacks and click listeners
 * all end in state methods; each switches the flipper child and swaps the global layout listener
 * that styles that panel's cards. Opening the bonded device picker runs as a chain of location
 * settings, location permission, Bluetooth permission and Bluetooth enablement checks, resumed
 * through permission and activity results. Firmware update dialogs report back through the
 * implemented callback interfaces, which drive the update flow.
 */
package pl.zalroto.dynoroad.home.fragments

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.welvevia.dynoroad.core.utils.AppConfig
import com.welvevia.dynoroad.core.utils.PermissionUtils
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KFunction1
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.analysis.AnalysisFragment
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.esp32.dialogs.SelectBondedDeviceDialogFragment
import pl.zalroto.dynoroad.home.HomeActivity
import pl.zalroto.dynoroad.home.viewmodels.HomeViewModel
import pl.zalroto.dynoroad.home.viewmodels.InAppNotificationViewModel
import pl.zalroto.dynoroad.home.viewmodels.ReadingViewModel
import pl.zalroto.dynoroad.measurement.VehiclesStartFragment
import pl.zalroto.dynoroad.performance.PerformanceFragment
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwDownloadInProgressDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwUpdateAvailableDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwUpdateAwaitingPowerSupplyDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwUpdateDialogFragment
import pl.zalroto.dynoroad.utils.screenHeight
import pl.zalroto.dynoroad.view.applyLeftCardDrawable
import pl.zalroto.dynoroad.view.applyRightCardDrawable
import pl.zalroto.dynoroad.view.dialogs.GpsDataPermissionDialogFragment
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import unnamed.DeviceFwDownloadFailedDialogLauncher
import unnamed.DeviceFwDownloadInProgressDialogLauncher
import unnamed.DeviceFwUpdateAvailableDialogLauncher
import unnamed.DeviceFwUpdateAwaitingPowerSupplyDialogLauncher
import unnamed.DeviceFwUpdateDialogLauncher
import unnamed.GpsDataPermissionDialogs
import unnamed.GpsRequester
import unnamed.HwStatsController
import unnamed.HwStatsMonitor.HwFwDetails
import unnamed.HwStatsMonitor.HwListener
import unnamed.LoginDialogLauncher
import unnamed.ResourceViewModel
import unnamed.ScrollPanelBinding
import unnamed.SelectBondedDeviceDialogLauncher
import unnamed.SpringInterpolator
import unnamed.disposedBy

/**
 * Implements the dialog callbacks, so the child dialogs shown through childFragmentManager report
 * their outcomes straight into this fragment.
 */
class HomeFragment : BaseFragment<ScrollPanelBinding>(), SelectBondedDeviceDialogFragment.Callback,
        DeviceFwDownloadInProgressDialogFragment.Callback2,
        DeviceFwUpdateAvailableDialogFragment.Callback,
        DeviceFwUpdateAwaitingPowerSupplyDialogFragment.Callback,
        DeviceFwUpdateDialogFragment.Callback,
        GpsDataPermissionDialogFragment.Callback {

    /**
     * Injected; a HwUpdateCallback is registered on it in onViewCreated and removed in
     * onDestroyView. clearBindings sets it to null.
     */
    @Inject
    @JvmField
    var fwUpdateManager: HwStatsController? = null

    /**
     * Injected; it is used both for the location settings check that starts the Bluetooth chain
     * and for resolving API errors. Set to null in clearBindings, after which
     * checkLocationServices does nothing.
     */
    @Inject
    @JvmField
    var locationClient: GpsRequester? = null

    /**
     * Scoped to the activity through requireActivity, so the same instance is shared with other
     * fragments of that activity. First access needs an attached fragment and a non-null
     * viewModelFactory.
     */
    private val analysisViewModel: ResourceViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!).get(ResourceViewModel::class.java)
    }

    private val performanceViewModel: ReadingViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!).get(ReadingViewModel::class.java)
    }

    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!).get(HomeViewModel::class.java)
    }

    private val bondedDeviceViewModel: InAppNotificationViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!).get(InAppNotificationViewModel::class.java)
    }

    /**
     * Flipper child index of the panel section, computed on first use and then cached for the
     * fragment's lifetime. That cache outlives the view, so it relies on every inflated layout
     * keeping the same child order. No locking is used, so it must only be read from the main
     * thread after the binding exists.
     */
    private val fwViewId: Int by lazy(LazyThreadSafetyMode.NONE) {
        indexOfView(binding!!.panelSection.root)
    }

    private val performanceViewId: Int by lazy(LazyThreadSafetyMode.NONE) {
        indexOfView(binding!!.buttonBar.root)
    }

    private val measurementViewId: Int by lazy(LazyThreadSafetyMode.NONE) {
        indexOfView(binding!!.toolbarSection.root)
    }

    private val headerViewId: Int by lazy(LazyThreadSafetyMode.NONE) {
        indexOfView(binding!!.menuPanel.root)
    }

    /**
     * Each of these four fields holds the layout listener of one panel, so a state switch can
     * remove the previous panel's listener before it adds its own.
     */
    private var footerLayoutListener: OnGlobalLayoutListener? = null

    private var measurementLayoutListener: OnGlobalLayoutListener? = null

    private var performanceLayoutListener: OnGlobalLayoutListener? = null

    private var headerLayoutListener: OnGlobalLayoutListener? = null

    /**
     * Kept so onDestroyView can remove the very instance that was registered.
     */
    private var fwUpdateCallback: HwListener? = null

    // Run once Bluetooth is available and enabled.
    private var bondedDeviceAction: KFunction1<HomeFragment, Unit>? = null

    /**
     * Set when a device is chosen in the dialog or reported by the hardware listener;
     * startHwFwUpdate needs it to be non-null.
     */
    private var lastDeviceAddress: String? = null

    /**
     * Filled by onFirmwareDetails and read by startHwFwUpdate for the firmware data.
     */
    private var lastFwUpdateDetails: HwFwDetails? = null

    /**
     * Cleared in onCreate and set at the end of animateEntrance, so the entrance plays at most
     * once per fragment instance.
     */
    private var animationsStarted = false

    private val homeActivity: HomeActivity?
        get() = activity as? HomeActivity

    override val messageRes: String
        get() = TAG

    override val action: String
        get() = TAG

    /**
     * Returns -1 if the view is not a direct child of the flipper.
     */
    private fun indexOfView(view: View) = binding!!.viewFlipper.indexOfChild(view)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScrollPanelBinding {
        return ScrollPanelBinding.inflate(inflater, container, false)
    }

    /**
     * These subscriptions go into disposables, not viewDisposables, so they stay active while the
     * view is destroyed and recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A resolvable API error is shown to the user with REQUEST_CHECK_LOCATION_SETTINGS; a
        // RESULT_OK for that code in handleActivityResult calls refresh on the same view model.
        performanceViewModel.apiErrors.observeOn(scheduler!!).subscribe { resolvableApiException ->
            activity?.let { activity ->
                locationClient!!.requestLocationWithFailure(
                        locationClient!!.createParameters(activity, REQUEST_CHECK_LOCATION_SETTINGS, resolvableApiException))
            }
        } disposedBy disposables
        // The permissions are granted back through onRequestPermissionsResult under
        // REQUEST_GPS_PERMISSIONS, which calls requestLocation.
        performanceViewModel.gpsPermissions.observeOn(scheduler!!).subscribe { permissions ->
            PermissionUtils.requestPermissions(this, REQUEST_GPS_PERMISSIONS, permissions)
        } disposedBy disposables
        performanceViewModel.updateStarted.observeOn(scheduler!!).subscribe {
            GpsDataPermissionDialogs.show(childFragmentManager)
        } disposedBy disposables
        // Paired with onActivityPaused in onDestroy, so the two calls cover the whole fragment
        // lifetime rather than resume and pause.
        bondedDeviceViewModel.onActivityResumed()
        animationsStarted = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homeActivity?.showSystemUi()
        // Runs only on a fresh creation; after state restoration or a second view creation, the
        // views keep their final positions.
        if (savedInstanceState == null && !animationsStarted) {
            animateEntrance()
        }
        // The header panel is assumed shown at first, so its card styling listener is attached up
        // front.
        binding!!.root.viewTreeObserver.addOnGlobalLayoutListener(HeaderShapeLayoutListener(this).also { headerLayoutListener = it })
        binding!!.titleBar.run {
            imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), 2131230886))
            overlayView.setOnClickListener(BaseFragment.OpenDrawerClickListener(this@HomeFragment))
        }
        // Every click listener holds the fragment weakly; onDestroyView clears them all.
        binding!!.menuPanel.bottomBar.setOnClickListener(BondedDeviceClickListener(this))
        binding!!.buttonBar.bottomDivider.setOnClickListener(ResetClickListener(this))
        binding!!.toolbarSection.view6.setOnClickListener(VehiclesClickListener(this))
        binding!!.toolbarSection.view7.setOnClickListener(PerformanceClickListener(this))
        binding!!.panelSection.text2.setOnClickListener(AuthCheckClickListener(this))
        binding!!.headerPanel.topDivider.setOnClickListener(AnalysisClickListener(this))
        binding!!.buttonBar.bottomProgressBar.setRoundStrokeCaps()
        // Reset on each view creation so that Bluetooth being enabled during startup does not open
        // the picker. Only closeAction or a tap on the bottom bar arms the dialog.
        bondedDeviceAction = HomeFragment::doNothing
        // Marks the companion flag as initialized, arms the picker and starts the location,
        // permission and Bluetooth chain.
        analysisViewModel.closeAction.observeOn(scheduler!!).subscribe {
            setInitialized(true)
            bondedDeviceAction = HomeFragment::showSelectBondedDeviceDialog
            checkLocationServices()
        } disposedBy viewDisposables
        analysisViewModel.debugMode.observeOn(scheduler!!).subscribe {
            performanceViewModel.dismiss()
        } disposedBy viewDisposables
        homeViewModel.authenticationGainedToPerformFwUpdateObservable.observeOn(scheduler!!).subscribe {
            DeviceFwDownloadInProgressDialogLauncher.show(childFragmentManager)
        } disposedBy viewDisposables
        homeViewModel.authenticationMissingToPerformFwUpdateObservable.observeOn(scheduler!!).subscribe {
            LoginDialogLauncher.show(childFragmentManager)
        } disposedBy viewDisposables
        // The same instance is kept in fwUpdateCallback so onDestroyView can remove it.
        fwUpdateManager!!.addListener(HwUpdateCallback(this).also { fwUpdateCallback = it })
    }

    override fun onStart() {
        super.onStart()
        // With sync enabled, the location check runs on every start; otherwise onDeviceAddressSet
        // starts it once per process.
        if (AppConfig.isSyncEnabled) {
            checkLocationServices()
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        if (AppConfig.isSyncEnabled) {
            tracker!!.logInfo(TAG, "onRequestPermissionsResult($requestCode,${permissions.contentToString()},${grantResults.contentToString()})")
        }
        // Only the first grant result is checked; an empty array or a denial ends the chain
        // silently. Each granted code moves to the next step: location permission leads to the
        // Bluetooth permission check, which leads to the Bluetooth enabled check.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            when (requestCode) {
                REQUEST_GPS_PERMISSIONS -> {
                    scheduleAction {
                        performanceViewModel.requestLocation()
                    }
                }

                REQUEST_LOCATION_PERMISSION -> {
                    scheduleAction {
                        checkBluetoothConnectPermissions()
                    }
                }

                REQUEST_BLUETOOTH_CONNECT_PERMISSION -> {
                    scheduleAction {
                        checkBluetoothEnabled()
                    }
                }
            }
        }
    }

    /**
     * Returns true for its three request codes whatever the result code, so a cancelled result is
     * consumed without effect; any other code is passed to the superclass.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (AppConfig.isSyncEnabled) {
            tracker!!.logInfo(TAG, "onParentActivityResult($requestCode,$resultCode,_)")
        }
        return when (requestCode) {
            REQUEST_CHECK_LOCATION_DISCOVERY -> {
                if (resultCode == Activity.RESULT_OK) {
                    checkLocationDiscoveryPermissions()
                }
                true
            }
            REQUEST_CHECK_LOCATION_SETTINGS -> {
                if (resultCode == Activity.RESULT_OK) {
                    performanceViewModel.refresh()
                }
                true
            }
            // The user turned Bluetooth on at the system prompt from checkBluetoothEnabled, so the
            // armed action, either the picker or doNothing, runs now.
            REQUEST_ENABLE_BT -> {
                if (resultCode == Activity.RESULT_OK) {
                    bondedDeviceAction?.invoke(this)
                }
                true
            }
            else -> super.handleActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Sets the injected collaborators and the scheduler to null before the base class clears its
     * own bindings; later calls that use them with !! would throw.
     */
    override fun clearBindings() {
        locationClient = null
        fwUpdateManager = null
        scheduler = null
        super.clearBindings()
    }

    /**
     * Detaches the header listener and the hardware listener, then clears click listeners so the
     * views no longer refer to listener objects.
     */
    override fun onDestroyView() {
        headerLayoutListener?.let {
            binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        headerLayoutListener = null
        fwUpdateCallback?.let {
            fwUpdateManager!!.removeListener(it)
            fwUpdateCallback = null
        }
        binding?.titleBar?.overlayView?.setOnClickListener(null)
        binding?.menuPanel?.bottomBar?.setOnClickListener(null)
        binding?.buttonBar?.bottomDivider?.setOnClickListener(null)
        binding?.toolbarSection?.view6?.setOnClickListener(null)
        binding?.toolbarSection?.view7?.setOnClickListener(null)
        binding?.panelSection?.text2?.setOnClickListener(null)
        binding?.headerPanel?.topDivider?.setOnClickListener(null)
        super.onDestroyView()
    }

    /**
     * Ends the notification tracking started in onCreate.
     */
    override fun onDestroy() {
        bondedDeviceViewModel.onActivityPaused()
        super.onDestroy()
    }

    /**
     * Called by the bonded device dialog; the exit log is written only after the view model
     * finishes handling the selection.
     */
    override fun onDeviceSelected2(name: String, address: String) {
        tracker!!.logDebug(TAG, "onBondedDeviceSelected(_,$address): Enter")
        selectBondedDevice(name, address) {
            tracker!!.logDebug(TAG, "onBondedDeviceSelected(_,$address): Exit")
        }
    }

    /**
     * Stores the address and switches to the panel shown by showFooterState right away, before the
     * asynchronous onDeviceSelected result arrives. The subscription goes into the fragment
     * lifetime disposables, so it survives view recreation.
     */
    private fun selectBondedDevice(name: String, address: String, callback: () -> Unit) {
        tracker!!.logDebug(TAG, "onBondedDeviceSelected($name,$address,_): Enter")
        lastDeviceAddress = address
        showFooterState()
        homeViewModel.onDeviceSelected(name, address).observeOn(scheduler!!).subscribe {
            callback()
            tracker!!.logDebug(TAG, "onBondedDeviceSelected($name,$address,_): Exit")
        } disposedBy disposables
    }

    /**
     * Switches to the toolbar panel and swaps in its styling listener. The shared companion flag
     * makes the first call in a process, with sync disabled, start the location chain; with sync
     * enabled, onStart has done that already.
     */
    private fun onDeviceAddressSet(deviceHardwareAddress: String) {
        binding?.let { binding ->
            setDisplayedChild(measurementViewId)
            performanceLayoutListener?.let {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
                performanceLayoutListener = null
            }
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(MeasurementShapeLayoutListener(this).also {
                measurementLayoutListener = it
            })
        }
        lastDeviceAddress = deviceHardwareAddress
        if (!initialized) {
            if (!AppConfig.isSyncEnabled) {
                checkLocationServices()
            }
            initialized = true
        }
    }

    /**
     * Returns to the menu panel; it drops the toolbar and button bar listeners and styles the menu
     * panel's cards again.
     */
    private fun showHeaderState() {
        binding?.let { binding ->
            setDisplayedChild(headerViewId)
            measurementLayoutListener?.let {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
                measurementLayoutListener = null
            }
            performanceLayoutListener?.let {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
                performanceLayoutListener = null
            }
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(HeaderShapeLayoutListener(this).also {
                headerLayoutListener = it
            })
        }
    }

    /**
     * The version is formatted into the dialog text from its major, minor and patch parts, for
     * example 1, 4 and 2 as the three format arguments.
     */
    override fun onFirmwareDetails(fwUpdateDetails: HwFwDetails) {
        scheduleAction {
            lastFwUpdateDetails = fwUpdateDetails
            val currentFwVersion = lastFwUpdateDetails!!.fwVersion.run {
                getString(R.string.main_dialogDeviceFwUpdateAvailable_main, major, minor, patch)
            }
            DeviceFwUpdateAvailableDialogLauncher.show(childFragmentManager, currentFwVersion)
        }
    }

    /**
     * Reported as a download failure through its dialog.
     */
    override fun onCancelled() {
        scheduleAction {
            DeviceFwDownloadFailedDialogLauncher.show(childFragmentManager)
        }
    }

    override fun onSyncCompleted() {
        scheduleAction {
            DeviceFwUpdateAwaitingPowerSupplyDialogLauncher.show(childFragmentManager)
        }
    }

    /**
     * This callback starts the hardware firmware update with the stored address and details.
     */
    override fun onCancelRequested() {
        scheduleAction(::startHwFwUpdate)
    }

    /**
     * Falls back to the button bar panel after a short toast.
     */
    override fun onUpdateFailed() {
        Toast.makeText(requireContext(), R.string.main_toastFwUpdateFailed, Toast.LENGTH_SHORT).show()
        showMeasurementState()
    }

    override fun onConfirm() {
        analysisViewModel.retry()
    }

    /**
     * Intentionally has no body; completion causes no change in this fragment.
     */
    override fun onUpdateComplete() {
    }

    /**
     * Shows the button bar panel. It first removes every other listener, including a pending
     * button bar listener, so that exactly one ThirdShapeLayoutListener is registered.
     */
    private fun showFooterState() {
        binding?.let { binding ->
            setDisplayedChild(performanceViewId)
            headerLayoutListener?.let {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
                headerLayoutListener = null
            }
            footerLayoutListener?.let {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
                footerLayoutListener = null
            }
            performanceLayoutListener?.let {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
                performanceLayoutListener = null
            }
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(ThirdShapeLayoutListener(this).also {
                performanceLayoutListener = it
            })
            measurementLayoutListener?.let {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
                measurementLayoutListener = null
            }
        }
    }

    /**
     * Shows the panel section, reached when a mandatory firmware update is needed; its cards are
     * styled by FooterShapeLayoutListener.
     */
    private fun showPerformanceState() {
        binding?.let { binding ->
            setDisplayedChild(fwViewId)
            performanceLayoutListener?.let {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
                performanceLayoutListener = null
            }
            measurementLayoutListener?.let {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
                measurementLayoutListener = null
            }
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(FooterShapeLayoutListener(this).also {
                footerLayoutListener = it
            })
        }
    }

    /**
     * Shows the same button bar panel as showFooterState; it removes only the panel section and
     * button bar listeners before adding a new button bar listener.
     */
    private fun showMeasurementState() {
        binding?.let { binding ->
            setDisplayedChild(performanceViewId)
            footerLayoutListener?.let {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
                footerLayoutListener = null
            }
            performanceLayoutListener?.let {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
                performanceLayoutListener = null
            }
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(ThirdShapeLayoutListener(this).also {
                performanceLayoutListener = it
            })
        }
    }

    /**
     * The picker reports back through onDeviceSelected2.
     */
    private fun showSelectBondedDeviceDialog() {
        scheduleAction {
            SelectBondedDeviceDialogLauncher.show(childFragmentManager)
        }
    }

    /**
     * Yields null when locationClient has been cleared, otherwise Unit. On success the chain
     * continues with checkLocationDiscoveryPermissions; a failure is only logged and the chain
     * stops.
     */
    private fun checkLocationServices(): Unit? = locationClient?.let { client ->
        client.requestLocation(client.createParameters(requireActivity(), REQUEST_CHECK_LOCATION_DISCOVERY),
                ::checkLocationDiscoveryPermissions) {
            tracker?.logInfo(TAG, "failed to check location services:${Log.getStackTraceString(it)}")
        }
        Unit
    }

    /**
     * Uses the nullable context, so a detached fragment skips the step. On API 31 and later the
     * list is empty, so the check passes straight through to the Bluetooth permission step.
     */
    private fun checkLocationDiscoveryPermissions() {
        scheduleAction {
            context?.apply {
                if (
                    locationPermissions.isEmpty() ||
                    PermissionUtils.hasPermissions(this, locationPermissions)
                ) {
                    checkBluetoothConnectPermissions()
                } else {
                    if (AppConfig.isSyncEnabled) {
                        tracker!!.logInfo(TAG, "checkLocationDiscoveryPermissions(): requesting Location Discovery permissions")
                    }
                    PermissionUtils.requestPermissions(
                        this@HomeFragment,
                        REQUEST_LOCATION_PERMISSION,
                        locationPermissions
                    )
                }
            }
        }
    }

    /**
     * Unlike the previous step, requireContext throws if the fragment is detached when the
     * scheduled action runs.
     */
    private fun checkBluetoothConnectPermissions() {
        scheduleAction {
            requireContext().let { context ->
                if (PermissionUtils.hasPermissions(context, bluetoothPermissions)) {
                    checkBluetoothEnabled()
                } else {
                    PermissionUtils.requestPermissions(
                        this@HomeFragment,
                        REQUEST_BLUETOOTH_CONNECT_PERMISSION,
                        bluetoothPermissions
                    )
                }
            }
        }
    }

    /**
     * Returns null and stops the chain when the device has no Bluetooth adapter. When Bluetooth is
     * off, the system prompt is started from the activity, and a RESULT_OK for REQUEST_ENABLE_BT
     * in handleActivityResult runs the armed action.
     */
    private fun checkBluetoothEnabled(): Unit? {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return null
        return if (bluetoothAdapter.isEnabled) {
            bondedDeviceAction?.invoke(this)
        } else {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            requireActivity().startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
        }
    }

    /**
     * Both lastDeviceAddress and lastFwUpdateDetails must be set before this runs; each missing
     * one is reported through navigator.abort.
     */
    private fun startHwFwUpdate() {
        if (lastDeviceAddress == null) {
            navigator?.abort("HomeFragment::startHwFwUpdate: mLastDeviceAddress is null!")
        } else if (lastFwUpdateDetails == null) {
            navigator?.abort("HomeFragment::startHwFwUpdate: mLastDeviceFwMandatoryUpdateAvailableDetails is null!")
        }
        DeviceFwUpdateDialogLauncher.show(childFragmentManager, lastDeviceAddress!!, lastFwUpdateDetails!!.fwData)
    }

    /**
     * The spring interpolator is put on the flipper's in animation at every switch. The child is
     * assigned only when it differs, so selecting the current panel replays no animation.
     */
    private fun setDisplayedChild(viewId: Int) {
        binding?.viewFlipper?.let { flipper ->
            flipper.inAnimation.interpolator = SpringInterpolator(0.175, 16.0)
            if (flipper.displayedChild != viewId) {
                flipper.displayedChild = viewId
            }
        }
    }

    /**
     * Start delays and durations come from integer resources, and the panels share one
     * DecelerateInterpolator. The title bar scales up from zero and both texts fade in. The
     * flipper and the header panel slide up together from below the title.
     */
    private fun animateEntrance() {
        val textDelay = resources.getInteger(2131492895).toLong()
        val textDuration = resources.getInteger(2131492896).toLong()
        val panelDelay = resources.getInteger(2131492897).toLong()
        val panelDuration = resources.getInteger(2131492898).toLong()
        val interpolator = DecelerateInterpolator()
        binding!!.titleBar.root.run {
            scaleX = 0f
            scaleY = 0f
            animate().scaleX(1f).scaleY(1f)
                    .setInterpolator(interpolator)
                    .setStartDelay(panelDelay)
                    .setDuration(panelDuration)
        }
        binding!!.subtitleText.run {
            alpha = 0f
            animate().alpha(1f)
                    .setInterpolator(interpolator)
                    .setStartDelay(textDelay)
                    .setDuration(textDuration)
        }
        binding!!.titleText.run {
            alpha = 0f
            animate().alpha(1f)
                    .setInterpolator(interpolator)
                    .setStartDelay(textDelay)
                    .setDuration(textDuration)
        }
        // The offset is the screen height minus the title's y. For example, with a 2000 px screen
        // and the title at 400, both panels start 1600 px lower; before the first layout pass y is
        // normally 0, so they start a full screen lower.
        val diff = requireActivity().screenHeight - binding!!.titleText.y
        binding!!.viewFlipper.run {
            translationY = diff
            animate().translationY(0f)
                    .setInterpolator(interpolator)
                    .setStartDelay(panelDelay)
                    .setDuration(panelDuration)
        }
        binding!!.headerPanel.root.run {
            translationY = diff
            animate().translationY(0f)
                    .setInterpolator(interpolator)
                    .setStartDelay(panelDelay)
                    .setDuration(panelDuration)
        }
        animationsStarted = true
    }

    /**
     * Default value for bondedDeviceAction, so Bluetooth checks made before the picker is armed
     * have no effect.
     */
    private fun doNothing() {
    }

    /**
     * Asks the view model whether the user is authenticated; the answer comes back through the two
     * observables subscribed in onViewCreated, which open either the download dialog or the login
     * dialog.
     */
    private class AuthCheckClickListener(parent: HomeFragment) : View.OnClickListener {

        private val fragmentRef: WeakReference<HomeFragment> = WeakReference(parent)

        override fun onClick(v: View) {
            fragmentRef.get()?.run {
                homeViewModel.checkAuthenticationToPerformFwUpdate()
            }
        }
    }

    /**
     * Maps hardware and firmware events to panel states, reaching the fragment through a weak
     * reference. If the fragment has been collected, events are dropped.
     */
    private class HwUpdateCallback(parent: HomeFragment) : HwListener() {

        private val fragmentRef: WeakReference<HomeFragment> = WeakReference(parent)

        override fun onConnectedHwFailedForThreshold0() {
            fragmentRef.get()?.showFooterState()
        }

        /**
         * The address is stored here and again inside onDeviceAddressSet.
         */
        override fun onFwUpToDate(rawKey: String) {
            fragmentRef.get()?.run {
                lastDeviceAddress = rawKey
                onDeviceAddressSet(rawKey)
            }
        }

        /**
         * A mandatory update stores the device address for startHwFwUpdate and shows the panel
         * section, where the update can be started.
         */
        override fun onMandatoryFwUpdateRequired(rawKey: String) {
            fragmentRef.get()?.run {
                lastDeviceAddress = rawKey
                showPerformanceState()
            }
        }

        override fun onHwSelected() {
            fragmentRef.get()?.showFooterState()
        }
    }

    /**
     * Does the same as the closeAction subscription: arms the picker and starts the chain.
     */
    private class BondedDeviceClickListener(parent: HomeFragment) : View.OnClickListener {

        private val fragmentRef: WeakReference<HomeFragment> = WeakReference(parent)

        override fun onClick(v: View) {
            fragmentRef.get()?.run {
                setInitialized(true)
                bondedDeviceAction = HomeFragment::showSelectBondedDeviceDialog
                checkLocationServices()
            }
        }
    }

    /**
     * Switches back to the menu panel and asks the view model to cancel.
     */
    private class ResetClickListener(parent: HomeFragment) : View.OnClickListener {

        private val fragmentRef: WeakReference<HomeFragment> = WeakReference(parent)

        override fun onClick(v: View) {
            fragmentRef.get()?.run {
                showHeaderState()
                analysisViewModel.cancel()
            }
        }
    }

    /**
     * Each of these three listeners navigates with its own action key from the companion.
     */
    private class VehiclesClickListener(parent: HomeFragment) : View.OnClickListener {

        private val fragmentRef: WeakReference<HomeFragment> = WeakReference(parent)

        override fun onClick(v: View) {
            fragmentRef.get()?.run {
                proceedWithFragment(VehiclesStartFragment.newFullInstance(), ACTION_VEHICLES)
            }
        }
    }

    private class PerformanceClickListener(parent: HomeFragment) : View.OnClickListener {

        private val fragmentRef: WeakReference<HomeFragment> = WeakReference(parent)

        override fun onClick(v: View) {
            fragmentRef.get()?.run {
                proceedWithFragment(PerformanceFragment.factory.createFragment(), ACTION_PERFORMANCE)
            }
        }
    }

    private class AnalysisClickListener(parent: HomeFragment) : View.OnClickListener {

        private val fragmentRef: WeakReference<HomeFragment> = WeakReference(parent)

        override fun onClick(v: View) {
            fragmentRef.get()?.run {
                proceedWithFragment(AnalysisFragment.create(), ACTION_ANALYSIS)
            }
        }
    }

    /**
     * Styles the menu panel's left and right cards on each layout pass and removes itself only
     * after both apply calls return true, so it keeps retrying until then.
     */
    private class HeaderShapeLayoutListener(parent: HomeFragment) : OnGlobalLayoutListener {

        private val fragmentRef: WeakReference<HomeFragment> = WeakReference(parent)

        override fun onGlobalLayout() {
            fragmentRef.get()?.binding?.let { binding ->
                val hasShape1 = binding.menuPanel.leftShape.applyLeftCardDrawable()
                val hasShape2 = binding.menuPanel.rightShape.applyRightCardDrawable()
                if (hasShape1 && hasShape2) {
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
    }

    /**
     * Same pattern as the header listener, for the toolbar section's header and footer shapes.
     */
    private class MeasurementShapeLayoutListener(parent: HomeFragment) : OnGlobalLayoutListener {

        private val fragmentRef: WeakReference<HomeFragment> = WeakReference(parent)

        override fun onGlobalLayout() {
            fragmentRef.get()?.binding?.let { binding ->
                val hasShape1 = binding.toolbarSection.headerShape.applyLeftCardDrawable()
                val hasShape2 = binding.toolbarSection.footerShape.applyRightCardDrawable()
                if (hasShape1 && hasShape2) {
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
    }

    /**
     * Same pattern, for the button bar's frame and live badge.
     */
    private class ThirdShapeLayoutListener(parent: HomeFragment) : OnGlobalLayoutListener {

        private val fragmentRef: WeakReference<HomeFragment> = WeakReference(parent)

        override fun onGlobalLayout() {
            fragmentRef.get()?.binding?.let { binding ->
                val hasShape1 = binding.buttonBar.frame.applyLeftCardDrawable()
                val hasShape2 = binding.buttonBar.liveBadge.applyRightCardDrawable()
                if (hasShape1 && hasShape2) {
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
    }

    /**
     * Same pattern, for the panel section's two shapes.
     */
    private class FooterShapeLayoutListener(parent: HomeFragment) : OnGlobalLayoutListener {

        private val fragmentRef: WeakReference<HomeFragment> = WeakReference(parent)

        override fun onGlobalLayout() {
            fragmentRef.get()?.binding?.let { binding ->
                val hasShape1 = binding.panelSection.shape1.applyLeftCardDrawable()
                val hasShape2 = binding.panelSection.shape2.applyRightCardDrawable()
                if (hasShape1 && hasShape2) {
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
    }

    /**
     * The request codes have distinct values so that permission and activity results can be routed
     * by code alone.
     */
    companion object {

        private const val TAG = "HomeFragment"

        private const val REQUEST_GPS_PERMISSIONS = 9

        private const val REQUEST_LOCATION_PERMISSION = 17

        private const val REQUEST_CHECK_LOCATION_SETTINGS = 772

        private const val REQUEST_CHECK_LOCATION_DISCOVERY = 9110

        private const val REQUEST_ENABLE_BT = 301

        private const val REQUEST_BLUETOOTH_CONNECT_PERMISSION = 1003

        private const val ACTION_VEHICLES = "measurement_vehicles_start"

        private const val ACTION_PERFORMANCE = "performance_start"

        private const val ACTION_ANALYSIS = "analysis_start"

        /**
         * Lives in the companion, so it is shared by every HomeFragment instance and keeps its
         * value when a fragment is recreated in the same process. It is set by setInitialized and
         * by onDeviceAddressSet.
         */
        private var initialized = false

        /**
         * Empty on API 31 and later, where the Bluetooth permissions are requested instead;
         * earlier versions ask for coarse and fine location.
         */
        val locationPermissions: Array<String>
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                emptyArray()
            } else {
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            }

        /**
         * Built anew at each access. API 31 and later uses connect and scan, with a third entry on
         * the one manufacturer checked; earlier versions use the legacy BLUETOOTH and
         * BLUETOOTH_ADMIN pair.
         */
        val bluetoothPermissions: Array<String>
            get() {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN).run {
                        // Vivo devices also get the legacy BLUETOOTH permission.
                        if (Build.MANUFACTURER == "vivo") {
                            this + Manifest.permission.BLUETOOTH
                        } else {
                            this
                        }
                    }
                } else {
                    arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
                }
            }

        /**
         * Written from the closeAction subscription and the bottom bar click, so a later first
         * onDeviceAddressSet will not start the location chain again.
         */
        fun setInitialized(initialized: Boolean) {
            this.initialized = initialized
        }

        /**
         * Plain factory that passes no arguments.
         */
        fun createFragment(): HomeFragment {
            return HomeFragment()
        }
    }
}

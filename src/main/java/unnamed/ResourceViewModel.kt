/*
 * Adapts a settings core view model for a view: each stream property converts one core stream with
 * toObservable, and each method forwards to exactly one core action, with arguments only in
 * select. The property and method names do not follow the core names they wrap, so the target call
 * is the only guide to behaviour. Context and Resources are used only to turn label names into
 * text.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.ViewModel

/**
 * Exposes the streams of [SettingsViewModel2] as observables and forwards actions to it.
 */
class ResourceViewModel(
        private val mContext: Context,
        private val mCoreViewModel: SettingsViewModel2,
        private val mResources: Resources
) : ViewModel() {

    /**
     * Properties are built once during construction, so every subscriber gets the same Observable
     * instance.
     */
    val gpsEnabled = mCoreViewModel.autoConnectOn.toObservable()

    val hwConnected = mCoreViewModel.propagated.toObservable()

    // Each value names a string resource; it is resolved to its text.
    val languageLabel = mCoreViewModel
            .settingsLabel
            .toObservable()
            .map { languageStringRes ->
                mResources.getString(
                        mResources.getIdentifier(languageStringRes, "string", mContext.packageName)
                )
            }

    val offlineMode = mCoreViewModel.loggedIn.toObservable()

    val synchronizing = mCoreViewModel.locationCheckNeeded.toObservable()

    val startAction = mCoreViewModel.settingsChanges.toObservable()

    val updating = mCoreViewModel.loadingFlag.toObservable()

    val stopAction = mCoreViewModel.logInAttempts.toObservable()

    val permissionGranted = mCoreViewModel.logInSuccess.toObservable()

    /**
     * Every emitted error is cast to ResolvableApiException; an error of another type makes map
     * throw ClassCastException instead of emitting.
     */
    val apiStatus = mCoreViewModel
            .locationError
            .toObservable()
            .map { exception -> exception as com.google.android.gms.common.api.ResolvableApiException }

    val reconnectAction = mCoreViewModel.disconnectTrigger.toObservable()

    val debugMode = mCoreViewModel.locationEnabled.toObservable()

    val retryAction = mCoreViewModel.settingsUpdates.toObservable()

    /**
     * The page index is forwarded unchanged; no range check happens here.
     */
    fun select(v: Int) {
        mCoreViewModel.setPage(v)
    }

    fun start() {
        mCoreViewModel.showLoading()
    }

    fun stop() {
        mCoreViewModel.hideLoading()
    }

    /**
     * pause and resume call the two login-marking actions, propagated and only, respectively.
     */
    fun pause() {
        mCoreViewModel.markLoggedInPropagated()
    }

    fun resume() {
        mCoreViewModel.markLoggedInOnly()
    }

    val dataSaved = mCoreViewModel.locationToggle.toObservable()

    fun reset() {
        mCoreViewModel.enableGps()
    }

    fun refresh() {
        mCoreViewModel.disableGps()
    }

    val closeAction = mCoreViewModel.gpsEnableAction.toObservable()

    fun retry() {
        mCoreViewModel.requestReconnect()
    }

    fun confirm() {
        mCoreViewModel.retry()
    }

    val confirmAction = mCoreViewModel.resetAction.toObservable()

    fun cancel() {
        mCoreViewModel.refresh()
    }

    fun logout() {
        mCoreViewModel.resetSettings()
    }

    val cancelAction = mCoreViewModel.autoConnectAction.toObservable()

    fun acknowledge() {
        mCoreViewModel.toggleAutoConnect()
    }

    val dismissAction = mCoreViewModel.autoConnectDetails.toObservable()
}

package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsRequestModel
import com.welvevia.dynoroad.core.rest.models.SettingsRequestModelImpl
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.RxUtils

abstract class SettingsViewModel2(
    private val mGpsProvider: CommandCallbacks,
    private val mHwStoreFacade: HwStoreFacade,
    private val mLanguageTranslator: CoreTranslator,
    private val mLogOutFlow: StoreFacades,
    private val mLogger: Logger,
    private val mL10nWrapper: LocaleSource,
    private val mSettingsServiceFacade: SettingsServiceFacade,
    private val mSettingsStoreFacade: SettingsStoreFacade,
    private val mTokenStoreFacade: TokenStoreFacade
) {
    ///
    /// Shared view-model state holders
    ///

    // gps / location toggle state
    private val gpsEnabledState: vc<Boolean> = vd.a()

    // Selected language index
    private val pageIndex: vc<Int> = vd.a()

    private val loadingState: vc<Boolean> = vd.a()

    // default false
    private val loggedInState: va<Boolean> = vb.a(false)

    /**
     * The Boolean pushed here becomes generalAutoConnection of the request sent to the service.
     */
    private val settingsPropagated: vc<Boolean> = vd.a()

    private val registerAttempts: vc<Unit> = vd.a()
    private val refreshRequests: vc<Unit> = vd.a()
    private val reconnectRequests: vc<Unit> = vd.a()
    private val resetRequests: vc<Unit> = vd.a()
    private val autoConnectToggle: vc<Unit> = vd.a()
    private val autoConnectEnabled: va<Boolean> = vb.a(false)

    private val bleSync: vc<Unit> = vd.a()

    ///
    /// Shared exposed streams
    ///
    private val currentSettings: sp<Unit> =
        tc.a(
            RxUtils.mapToUnit(
                th.a(th.a(pageIndex) { index: Int -> mSettingsStoreFacade.saveLanguage(index) }) { index: Int ->
                    loadTranslatedPage(index)
                }
            )
        )

    // Settings are reloaded on start, after a language change and after auto connection was stored
    private val settingsState: sp<SettingsModel> =
        sx.a(
            sz.a(
                th.a(so.a(RxUtils.just(Unit), currentSettings, bleSync)) { _: Unit ->
                    mSettingsStoreFacade.getSettings()
                },
                1
            ),
            0, 1, null
        )

    val settingsUpdates: sp<Unit> = currentSettings
    val autoConnectOn: sp<Boolean> = sn.a(settingsState) { settings: SettingsModel -> settings.autoConnect }
    val propagated: sp<Boolean> = sn.a(settingsState) { settings: SettingsModel -> settings.propagated }
    val settingsLabel: sp<String> =
        sn.a(settingsState) { settings: SettingsModel -> mLanguageTranslator.languageName(settings.language) }
    val loggedIn: sp<Boolean> = sn.a(settingsState) { settings: SettingsModel -> settings.loggedIn }
    val locationCheckNeeded: sp<Boolean> =
        th.a(sn.a(settingsState) { settings: SettingsModel -> settings.locationCheck }) { checkLocation: Boolean ->
            emitterObservable<Boolean> { emitter ->
                mGpsProvider.checkLocationServices(null, {
                    // On success this emits the stored locationCheck value, not true.
                    emitter.a(checkLocation)
                    emitter.a()
                }, { e: Exception? ->
                    mLogger.error(TAG, "failed to check location services:${e?.stackTraceToString()}")
                    // A failed check becomes false followed by completion, so this stream never
                    // ends with an error from the location check.
                    emitter.a(false)
                    emitter.a()
                })
            }
        }
    val settingsChanges: sp<Unit> = RxUtils.mapToUnit(settingsState)

    /**
     * Each loading value is saved first and then re-emitted unchanged.
     */
    val loadingFlag: sp<Boolean> = th.a(loadingState) { enabled: Boolean ->
        RxUtils.mapTo(mSettingsStoreFacade.saveLoadingFlag(enabled), enabled)
    }

    private val changeSettingsDetails: sp<ChangeSettingsDetails> =
        sx.a(
            sz.a(
                th.a(th.a(settingsPropagated) { autoConnection: Boolean ->
                    val settingsModel = SettingsRequestModelImpl(generalAutoConnection = autoConnection)
                    // The request is carried along with the result so later steps can read
                    // generalAutoConnection.
                    sn.a(mSettingsServiceFacade.saveSettings(settingsModel)) { saved: Boolean -> saved to settingsModel }
                }) { (saved, settingsModel): Pair<Boolean, SettingsRequestModelImpl> ->
                    sn.a(mTokenStoreFacade.getToken()) { optionalTokenModel: Optional<TokenModel> ->
                        ChangeSettingsDetails(optionalTokenModel.isPresent(), saved, settingsModel)
                    }
                },
                1
            ),
            0, 1, null
        )

    /**
     * Takes the details the success stream rejects: a token is present but the service did not
     * save the request. The lambda keeps the loggedInState value, and the trailing callback sets
     * loggedInState back to false.
     */
    val logInAttempts: sp<Unit> =
        sf.b(
            RxUtils.mapToUnit(
                sh.a(
                    tr.a(
                        sh.a(changeSettingsDetails) { (isLoggedIn, propagatedToService): ChangeSettingsDetails ->
                            isLoggedIn && !propagatedToService
                        },
                        loggedInState
                    ) { _: ChangeSettingsDetails, loggedIn: Boolean -> loggedIn }
                ) { loggedIn: Boolean -> loggedIn }
            )
        ) { _: Unit -> loggedInState.a(false) }

    /**
     * The complement of logInAttempts: no token, or the service saved the request. Only a true
     * loggedInState lets the stored auto connection be written.
     */
    val logInSuccess: sp<Boolean> =
        sf.b(
            th.a(
                sh.a(
                    tr.a(
                        sh.a(changeSettingsDetails) { (isLoggedIn, propagatedToService): ChangeSettingsDetails ->
                            !isLoggedIn || propagatedToService
                        },
                        loggedInState
                    ) { thirdSettingsModel: ChangeSettingsDetails, loggedIn: Boolean ->
                        thirdSettingsModel.userValue to loggedIn
                    }
                ) { (_, loggedIn): Pair<SettingsRequestModel, Boolean> -> loggedIn }
            ) { (settingsModel, _): Pair<SettingsRequestModel, Boolean> ->
                val saveAutoConnection = mSettingsStoreFacade.saveAutoConnection(settingsModel.generalAutoConnection!!)
                // generalAutoConnection is never null here, since both request models in this
                // class are built with it set.
                RxUtils.mapTo(saveAutoConnection, settingsModel.generalAutoConnection!!)
            }
        ) { _: Boolean -> loggedInState.a(false) }

    protected val locationServiceCheck: sp<Pair<Boolean, Exception?>> =
        sx.a(
            sz.a(
                th.a(reconnectRequests) { _: Unit ->
                    emitterObservable<Pair<Boolean, Exception?>> { emitter ->
                        mGpsProvider.checkLocationServices(null, {
                            emitter.a(true to null)
                            emitter.a()
                        }, { e: Exception? ->
                            mLogger.error(TAG, "failed to check location services:${e?.stackTraceToString()}")
                            emitter.a(false to e)
                            emitter.a()
                        })
                    }
                },
                1
            ),
            0, 1, null
        )

    /**
     * A retry stores false. A check whose success flag is true stores true.
     */
    val locationEnabled: sp<Boolean> =
        th.a(
            so.a(
                RxUtils.mapTo(registerAttempts, false),
                RxUtils.mapTo(
                    sh.a(locationServiceCheck) { (success, _): Pair<Boolean, Exception?> -> success },
                    true
                )
            )
        ) { enabled: Boolean ->
            RxUtils.mapTo(mSettingsStoreFacade.saveLocationEnabled(enabled), enabled)
        }
    abstract val locationError: sp<Exception>
    private val locationToggleState: sp<Boolean> = th.a(gpsEnabledState) { enabled: Boolean ->
        RxUtils.mapTo(mSettingsStoreFacade.saveGpsEnabled(enabled), enabled)
    }
    val locationToggle: sp<Boolean> = locationToggleState
    /**
     * get() is only reached for a selected device that passed the isPresent check. Reconnect uses
     * that device's address and name.
     */
    val gpsEnableAction: sp<Unit> = th.a(refreshRequests) { _: Unit ->
        th.a(sh.a(mHwStoreFacade.getSelectedDevice()) { optionalSelectedDevice: Optional<SelectedDevice> ->
            optionalSelectedDevice.isPresent()
        }) { optionalSelectedDevice: Optional<SelectedDevice> ->
            mHwStoreFacade.reconnect(
                optionalSelectedDevice.get().deviceInfo.address,
                optionalSelectedDevice.get().deviceInfo.name
            )
        }
    }
    val resetAction: sp<Unit> = th.a(resetRequests) { _: Unit -> mLogOutFlow.clearAll(false) }

    private val changeSettingsDetails2: sp<ChangeSettingsDetails> =
        sx.a(
            sz.a(
                th.a(th.a(autoConnectToggle) { _: Unit ->
                    val settingsModel = SettingsRequestModelImpl(generalAutoConnection = true)
                    sn.a(mSettingsServiceFacade.saveSettings(settingsModel)) { saved: Boolean -> saved to settingsModel }
                }) { (saved, settingsModel): Pair<Boolean, SettingsRequestModelImpl> ->
                    sn.a(mTokenStoreFacade.getToken()) { optionalTokenModel: Optional<TokenModel> ->
                        ChangeSettingsDetails(optionalTokenModel.isPresent(), saved, settingsModel)
                    }
                },
                1
            ),
            0, 1, null
        )

    val autoConnectDetails: sp<Unit> =
        RxUtils.mapToUnit(sh.a(changeSettingsDetails2) { (isLoggedIn, propagatedToService): ChangeSettingsDetails ->
            isLoggedIn && !propagatedToService
        })

    // Stores the auto connection, resets the language to the first entry and reloads the settings
    val autoConnectAction: sp<Unit> =
        RxUtils.mapToUnit(
            sf.b(
                th.a(
                    th.a(
                        th.a(
                            th.a(
                                sh.a(
                                    tr.a(
                                        sh.a(changeSettingsDetails2) { (isLoggedIn, propagatedToService): ChangeSettingsDetails ->
                                            !isLoggedIn || propagatedToService
                                        },
                                        autoConnectEnabled
                                    ) { isLoggedInWithPropagatedToServiceWithSettingsModel: ChangeSettingsDetails, enabled: Boolean ->
                                        enabled to isLoggedInWithPropagatedToServiceWithSettingsModel.userValue
                                    }
                                ) { (enabled, _): Pair<Boolean, SettingsRequestModel> -> enabled }
                            ) { (_, settingsModel): Pair<Boolean, SettingsRequestModel> ->
                                mSettingsStoreFacade.saveAutoConnection(settingsModel.generalAutoConnection!!)
                            }
                        ) { _: Unit -> mSettingsStoreFacade.saveLanguage(0) }
                    ) { _: Int -> mSettingsStoreFacade.saveLoadingFlag(true) }
                ) { _: Unit -> loadTranslatedPage(0) }
            ) { _: Unit ->
                autoConnectEnabled.a(false)
                // bleSync is one of the settingsState sources, so settings are re-read after the
                // auto connection is stored.
                bleSync.a(Unit)
            }
        )

    abstract val disconnectTrigger: sp<Unit>

    ///
    /// Shared emitters
    ///
    fun showLoading() {
        loadingState.a(true)
    }

    fun hideLoading() {
        loadingState.a(false)
    }

    /**
     * loggedInState is set first so it already holds true when settingsPropagated starts the save
     * chain.
     */
    fun markLoggedInPropagated() {
        loggedInState.a(true)
        settingsPropagated.a(true)
    }

    fun markLoggedInOnly() {
        loggedInState.a(true)
        settingsPropagated.a(false)
    }

    fun setPage(value: Int) {
        pageIndex.a(value)
    }

    fun enableGps() {
        gpsEnabledState.a(true)
    }

    fun disableGps() {
        gpsEnabledState.a(false)
    }

    fun retry() {
        registerAttempts.a(Unit)
    }

    fun refresh() {
        refreshRequests.a(Unit)
    }

    fun resetSettings() {
        resetRequests.a(Unit)
    }

    fun toggleAutoConnect() {
        // autoConnectEnabled must be true before the toggle fires, because autoConnectAction only
        // passes while it is true.
        autoConnectEnabled.a(true)
        autoConnectToggle.a(Unit)
    }

    fun requestReconnect() {
        reconnectRequests.a(Unit)
    }

    private fun loadTranslatedPage(index: Int): sp<Unit> {
        // The index is the one saveLanguage stored just before, so the saved language and the
        // active locale use the same index.
        return mL10nWrapper.changeLanguage(mLanguageTranslator.localeAt(index))
    }

    // Observable backed by an emitter that stops forwarding once it is disposed or terminated
    private fun <T> emitterObservable(onSubscribe: (sr<T>) -> Unit): sp<T> =
        tt.a(object : sp<T> {
            override fun a(observer: st<in T>) {
                val emitter = object : ro(), sr<T> {
                    override fun a(disposable: rm) {
                        b(disposable)
                    }

                    override fun a(value: T) {
                        if (!b()) {
                            observer.a(value)
                        }
                    }

                    override fun a() {
                        if (!b()) {
                            // The value c(null) returns gets e_() in the finally block, so that
                            // step still runs when the observer throws on the terminal event.
                            val replaced = c(null)
                            try {
                                e_()
                                observer.a()
                            } finally {
                                replaced?.e_()
                            }
                        }
                    }

                    override fun a(error: Throwable) {
                        if (!b()) {
                            val replaced = c(null)
                            try {
                                e_()
                                observer.a(error)
                            } finally {
                                replaced?.e_()
                            }
                        }
                    }
                }
                // The observer receives the emitter before onSubscribe runs, so it holds it before
                // any value can arrive.
                observer.a(emitter)
                try {
                    onSubscribe(emitter)
                } catch (e: Throwable) {
                    // A throw from onSubscribe does not leave this method; it is handed to vm.a
                    // with a callback that passes it to the emitter as an error.
                    vm.a(e) { error: Throwable -> emitter.a(error) }
                }
            }
        })

    /**
     * Field order matters because the lambdas destructure (isLoggedIn, propagatedToService).
     * isLoggedIn is token presence and propagatedToService is the saveSettings result.
     */
    private data class ChangeSettingsDetails(
        val isLoggedIn: Boolean,
        val propagatedToService: Boolean,
        val userValue: SettingsRequestModel
    )

    private companion object {
        // Log lines use this tag, not the class name.
        private const val TAG = "SettingsViewModel"
    }
}

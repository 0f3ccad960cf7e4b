/*
 * A reactive settings view model built on Reaktive: the public methods push user intents into
 * private subjects, and the exposed observables turn those intents into store, service and
 * localization calls. A shared settingsState stream loads the settings from the store on
 * subscription, after each language change and after each bleSync signal. It replays the latest
 * value to the many projections built on it. Two save flows (settingsPropagated and
 * autoConnectToggle) send settings to the service, check for a stored client token, and then split
 * into two outputs each by that result. PublishSubject events sent while nothing subscribes are
 * lost, while loggedInState and autoConnectEnabled keep their latest value as gates.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsRequestModel
import com.welvevia.dynoroad.core.rest.models.SettingsRequestModelImpl
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.observable.doOnAfterNext
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.refCount
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.share
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.observable.withLatestFrom
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.subject.behavior.BehaviorSubject
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.disposable.SerialDisposable as ro
import com.badoo.reaktive.observable.Observable as sp
import com.welvevia.dynoroad.core.utils.replaceWith
import unnamed.LanguageMapper as CoreTranslator
import com.badoo.reaktive.observable.ObservableEmitter as sr

abstract class SettingsViewModel2(
    private val mGpsProvider: CommandCallbacks,
    private val mHwStoreFacade: ItemRepository,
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
    private val gpsEnabledState: PublishSubject<Boolean> = PublishSubject()

    // Selected language index
    private val pageIndex: PublishSubject<Int> = PublishSubject()

    /**
     * Fed only by showLoading and hideLoading; loadingFlag writes each value through
     * setAdvancedFeaturesEnabled.
     */
    private val loadingState: PublishSubject<Boolean> = PublishSubject()

    // default false
    private val loggedInState: BehaviorSubject<Boolean> = BehaviorSubject(false)

    /**
     * Carries the auto-connection value sent to the service: markLoggedInPropagated sends true and
     * markLoggedInOnly sends false.
     */
    private val settingsPropagated: PublishSubject<Boolean> = PublishSubject()

    /**
     * Each Unit subject is pushed by one public method and drives one stream: retry feeds
     * locationEnabled, refresh feeds gpsEnableAction, requestReconnect feeds locationServiceCheck
     * and resetSettings feeds resetAction.
     */
    private val registerAttempts: PublishSubject<Unit> = PublishSubject()
    private val refreshRequests: PublishSubject<Unit> = PublishSubject()
    private val reconnectRequests: PublishSubject<Unit> = PublishSubject()
    private val resetRequests: PublishSubject<Unit> = PublishSubject()
    /**
     * autoConnectToggle starts changeSettingsDetails2, and autoConnectEnabled gates
     * autoConnectAction; toggleAutoConnect opens the gate and autoConnectAction closes it after
     * each completed run.
     */
    private val autoConnectToggle: PublishSubject<Unit> = PublishSubject()
    private val autoConnectEnabled: BehaviorSubject<Boolean> = BehaviorSubject(false)

    /**
     * Emitted only by autoConnectAction, so settingsState reloads from the store after that flow
     * has written its values.
     */
    private val bleSync: PublishSubject<Unit> = PublishSubject()

    ///
    /// Shared exposed streams
    ///
    private val currentSettings: sp<Unit> =
        RxUtils.mapToUnit(
                pageIndex.switchMap { index: Int -> mSettingsStoreFacade.setLanguage(index).replaceWith(index) }.switchMap { index: Int ->
                    loadTranslatedPage(index)
                }
            ).share()

    // Settings are reloaded on start, after a language change and after auto connection was stored
    private val settingsState: sp<SettingsModel> =
        merge(RxUtils.just(Unit), currentSettings, bleSync).switchMap { _: Unit ->
                    mSettingsStoreFacade.getSettings()
                }.replay(1).refCount()

    /**
     * This is the same shared stream without replay, so a subscriber added later misses earlier
     * page changes; subscribing here also keeps setPage effective.
     */
    val settingsUpdates: sp<Unit> = currentSettings
    /**
     * Each projection reads one field of the replayed settings: autoConnectOn reads
     * advancedFeaturesEnabled, propagated reads autoLogin and loggedIn reads
     * confirmUnsynchronizedMeasurement. A new subscriber gets the latest settings at once.
     */
    val autoConnectOn: Observable<Boolean> = settingsState.map { settings: SettingsModel -> settings.advancedFeaturesEnabled }
    val propagated: Observable<Boolean> = settingsState.map { settings: SettingsModel -> settings.autoLogin }
    val settingsLabel: sp<String> =
        settingsState.map { settings: SettingsModel -> mLanguageTranslator.languageName(settings.language) }
    val loggedIn: Observable<Boolean> = settingsState.map { settings: SettingsModel -> settings.confirmUnsynchronizedMeasurement }
    /**
     * For every settings emission a GPS check runs; switchMap drops a pending check when newer
     * settings arrive.
     */
    val locationCheckNeeded: sp<Boolean> =
        settingsState.map { settings: SettingsModel -> settings.gpsEnabled }.switchMap { checkLocation: Boolean ->
            emitterObservable<Boolean> { emitter ->
                mGpsProvider.executeWithCompletion(null, {
                    // On success the stored gpsEnabled flag is forwarded, so a stored false still
                    // yields false.
                    emitter.onNext(checkLocation)
                    emitter.onComplete()
                }, { e: Exception? ->
                    mLogger.logInfo(TAG, "failed to check location services:${e?.stackTraceToString()}")
                    // A failed check always reports false, whatever the stored flag.
                    emitter.onNext(false)
                    emitter.onComplete()
                })
            }
        }
    /**
     * One Unit per settings emission, including the replayed one a new subscriber receives.
     */
    val settingsChanges: sp<Unit> = RxUtils.mapToUnit(settingsState)

    /**
     * Stores each value as advancedFeaturesEnabled and maps the store's emissions back to that
     * Boolean.
     */
    val loadingFlag: Observable<Boolean> = loadingState.switchMap { enabled: Boolean ->
        RxUtils.mapTo(mSettingsStoreFacade.setAdvancedFeaturesEnabled(enabled), enabled)
    }

    /**
     * Saves generalAutoConnection to the service, then reads the client token; isLoggedIn is true
     * when a token is present. replay(1).refCount() shares one run between logInAttempts and
     * logInSuccess. For example, markLoggedInOnly with saved=true and a token present yields
     * (true, true, model), which logInSuccess handles.
     */
    private val changeSettingsDetails: sp<ChangeSettingsDetails> =
        settingsPropagated.switchMap { autoConnection: Boolean ->
                    val settingsModel = SettingsRequestModelImpl(generalAutoConnection = autoConnection)
                    // The model is kept in the pair so later steps can read its
                    // generalAutoConnection.
                    mSettingsServiceFacade.saveSettings(settingsModel).map { saved: Boolean -> saved to settingsModel }
                }.switchMap { (saved, settingsModel): Pair<Boolean, SettingsRequestModelImpl> ->
                    mTokenStoreFacade.getClientModels().map { optionalTokenModel: Optional<TokenModel> ->
                        ChangeSettingsDetails(optionalTokenModel.isPresent(), saved, settingsModel)
                    }
                }.replay(1).refCount()

    /**
     * Fires when a token exists but the service did not save, and only while loggedInState is
     * true. Afterwards the gate is reset to false, so a replayed or repeated result without a new
     * mark is ignored.
     */
    val logInAttempts: sp<Unit> =
        RxUtils.mapToUnit(
                changeSettingsDetails.filter { (isLoggedIn, propagatedToService): ChangeSettingsDetails ->
                            isLoggedIn && !propagatedToService
                        }.withLatestFrom(loggedInState) { _: ChangeSettingsDetails, loggedIn: Boolean -> loggedIn }.filter { loggedIn: Boolean -> loggedIn }
            ).doOnAfterNext { _: Unit -> loggedInState.onNext(false) }

    /**
     * The complement of logInAttempts: no token, or the save succeeded. The model's
     * auto-connection value is stored as autoLogin and emitted, and the gate is then closed the
     * same way.
     */
    val logInSuccess: sp<Boolean> =
        changeSettingsDetails.filter { (isLoggedIn, propagatedToService): ChangeSettingsDetails ->
                            !isLoggedIn || propagatedToService
                        }.withLatestFrom(loggedInState) { thirdSettingsModel: ChangeSettingsDetails, loggedIn: Boolean ->
                        thirdSettingsModel.userValue to loggedIn
                    }.filter { (_, loggedIn): Pair<SettingsRequestModel, Boolean> -> loggedIn }.switchMap { (settingsModel, _): Pair<SettingsRequestModel, Boolean> ->
                val saveAutoConnection = mSettingsStoreFacade.setAutoLogin(settingsModel.generalAutoConnection!!)
                RxUtils.mapTo(saveAutoConnection, settingsModel.generalAutoConnection!!)
            }.doOnAfterNext { _: Boolean -> loggedInState.onNext(false) }

    /**
     * Each reconnect request runs a GPS check and emits (true, null) or (false, error); it is
     * replayed so that several subscribers share one check.
     */
    protected val locationServiceCheck: sp<Pair<Boolean, Exception?>> =
        reconnectRequests.switchMap { _: Unit ->
                    emitterObservable<Pair<Boolean, Exception?>> { emitter ->
                        mGpsProvider.executeWithCompletion(null, {
                            emitter.onNext(true to null)
                            emitter.onComplete()
                        }, { e: Exception? ->
                            mLogger.logInfo(TAG, "failed to check location services:${e?.stackTraceToString()}")
                            emitter.onNext(false to e)
                            emitter.onComplete()
                        })
                    }
                }.replay(1).refCount()

    /**
     * retry stores gpsEnabled=false and a successful location check stores true; the emitted value
     * is the one just written.
     */
    val locationEnabled: sp<Boolean> =
        merge(
                RxUtils.mapTo(registerAttempts, false),
                RxUtils.mapTo(
                    locationServiceCheck.filter { (success, _): Pair<Boolean, Exception?> -> success },
                    true
                )
            ).switchMap { enabled: Boolean ->
            RxUtils.mapTo(mSettingsStoreFacade.setGpsEnabled(enabled), enabled)
        }
    /**
     * Supplied by subclasses.
     */
    abstract val locationError: sp<Exception>
    /**
     * Writes enableGps and disableGps choices into confirmUnsynchronizedMeasurement, which the
     * loggedIn projection reads back.
     */
    private val locationToggleState: Observable<Boolean> = gpsEnabledState.switchMap { enabled: Boolean ->
        RxUtils.mapTo(mSettingsStoreFacade.setConfirmUnsynchronizedMeasurement(enabled), enabled)
    }
    val locationToggle: sp<Boolean> = locationToggleState
    /**
     * On refresh, an empty selection is skipped; otherwise the selected item is written back with
     * its own name and rawKey.
     */
    val gpsEnableAction: Observable<Unit> = refreshRequests.switchMap { _: Unit ->
        mHwStoreFacade.getItems().filter { optionalSelectedDevice: Optional<HwModel> ->
            optionalSelectedDevice.isPresent()
        }.switchMap { optionalSelectedDevice: Optional<HwModel> ->
            mHwStoreFacade.putItem(
                optionalSelectedDevice.get().name,
                optionalSelectedDevice.get().rawKey
            )
        }
    }
    /**
     * Each reset request calls syncAll(false) and forwards its output.
     */
    val resetAction: Observable<Unit> = resetRequests.switchMap { _: Unit -> mLogOutFlow.syncAll(false) }

    /**
     * Same pipeline as changeSettingsDetails, but the service always receives
     * generalAutoConnection = true.
     */
    private val changeSettingsDetails2: sp<ChangeSettingsDetails> =
        autoConnectToggle.switchMap { _: Unit ->
                    val settingsModel = SettingsRequestModelImpl(generalAutoConnection = true)
                    mSettingsServiceFacade.saveSettings(settingsModel).map { saved: Boolean -> saved to settingsModel }
                }.switchMap { (saved, settingsModel): Pair<Boolean, SettingsRequestModelImpl> ->
                    mTokenStoreFacade.getClientModels().map { optionalTokenModel: Optional<TokenModel> ->
                        ChangeSettingsDetails(optionalTokenModel.isPresent(), saved, settingsModel)
                    }
                }.replay(1).refCount()

    /**
     * Emits when a token exists but the auto-connection save was not accepted by the service.
     */
    val autoConnectDetails: sp<Unit> =
        RxUtils.mapToUnit(changeSettingsDetails2.filter { (isLoggedIn, propagatedToService): ChangeSettingsDetails ->
            isLoggedIn && !propagatedToService
        })

    // Stores the auto connection, resets the language to the first entry and reloads the settings
    val autoConnectAction: sp<Unit> =
        RxUtils.mapToUnit(
            changeSettingsDetails2.filter { (isLoggedIn, propagatedToService): ChangeSettingsDetails ->
                                            !isLoggedIn || propagatedToService
                                        }.withLatestFrom(autoConnectEnabled) { isLoggedInWithPropagatedToServiceWithSettingsModel: ChangeSettingsDetails, enabled: Boolean ->
                                        enabled to isLoggedInWithPropagatedToServiceWithSettingsModel.userValue
                                    }.filter { (enabled, _): Pair<Boolean, SettingsRequestModel> -> enabled }.switchMap { (_, settingsModel): Pair<Boolean, SettingsRequestModel> ->
                                mSettingsStoreFacade.setAutoLogin(settingsModel.generalAutoConnection!!)
                            }.switchMap { _: Unit -> mSettingsStoreFacade.setLanguage(0).replaceWith(0) }.switchMap { _: Int -> mSettingsStoreFacade.setAdvancedFeaturesEnabled(true) }.switchMap { _: Unit -> loadTranslatedPage(0) }.doOnAfterNext { _: Unit ->
                autoConnectEnabled.onNext(false)
                // The gate is closed before the reload, so a later result of
                // changeSettingsDetails2 without a new toggleAutoConnect is filtered out.
                bleSync.onNext(Unit)
            }
        )

    /**
     * Supplied by subclasses.
     */
    abstract val disconnectTrigger: sp<Unit>

    ///
    /// Shared emitters
    ///
    fun showLoading() {
        loadingState.onNext(true)
    }

    fun hideLoading() {
        loadingState.onNext(false)
    }

    /**
     * loggedInState is set before the save starts, so the gate is already open if the pipeline
     * answers synchronously.
     */
    fun markLoggedInPropagated() {
        loggedInState.onNext(true)
        settingsPropagated.onNext(true)
    }

    /**
     * Same order as markLoggedInPropagated, but the service is told false.
     */
    fun markLoggedInOnly() {
        loggedInState.onNext(true)
        settingsPropagated.onNext(false)
    }

    /**
     * Stores the language index, then switches the locale; this has an effect only while
     * currentSettings has a subscriber.
     */
    fun setPage(value: Int) {
        pageIndex.onNext(value)
    }

    fun enableGps() {
        gpsEnabledState.onNext(true)
    }

    fun disableGps() {
        gpsEnabledState.onNext(false)
    }

    fun retry() {
        registerAttempts.onNext(Unit)
    }

    fun refresh() {
        refreshRequests.onNext(Unit)
    }

    fun resetSettings() {
        resetRequests.onNext(Unit)
    }

    /**
     * The gate must be opened before the toggle, or a synchronous result would be filtered out.
     */
    fun toggleAutoConnect() {
        autoConnectEnabled.onNext(true)
        autoConnectToggle.onNext(Unit)
    }

    fun requestReconnect() {
        reconnectRequests.onNext(Unit)
    }

    /**
     * Turns the index into a language code through the translator and asks the locale source to
     * switch to it.
     */
    private fun loadTranslatedPage(index: Int): sp<Unit> {
        return mL10nWrapper.changeLanguage(mLanguageTranslator.languageCode(index))
    }

    // Observable backed by an emitter that stops forwarding once it is disposed or terminated
    private fun <T> emitterObservable(onSubscribe: (sr<T>) -> Unit): sp<T> =
        onAssembleObservable(object : Observable<T> {
            // Each subscriber gets its own emitter, and the block runs once per subscription.
            override fun subscribe(observer: ObservableObserver<in T>) {
                // As a SerialDisposable, the emitter disposes whatever the block registers through
                // setDisposable when the subscription is disposed.
                val emitter = object : ro(), sr<T> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: T) {
                        // Values sent after disposal or termination are dropped.
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
                            // The resource is detached and the emitter marked disposed before
                            // notifying, so later signals are ignored; the resource is still
                            // disposed in finally if the observer throws.
                            val replaced = replace(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                replaced?.dispose()
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            // Same terminal handling as onComplete, but the observer receives the
                            // error.
                            val replaced = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                replaced?.dispose()
                            }
                        }
                    }
                }
                // The observer gets the emitter before the block runs, so it can dispose early.
                observer.onSubscribe(emitter)
                try {
                    onSubscribe(emitter)
                } catch (e: Throwable) {
                    // A synchronous throw from the block becomes an error signal through
                    // handleReaktiveError.
                    handleReaktiveError(e) { error: Throwable -> emitter.onError(error) }
                }
            }
        })

    /**
     * The component order matters: the filters destructure the first two fields as (isLoggedIn,
     * propagatedToService).
     */
    private data class ChangeSettingsDetails(
        val isLoggedIn: Boolean,
        val propagatedToService: Boolean,
        val userValue: SettingsRequestModel
    )

    private companion object {
        // Used as the tag for the location-check log messages.
        private const val TAG = "SettingsViewModel"
    }
}

/*
 * Turns settings and token streams into log-in and log-out signals for a view. Two flags, set by
 * requestLogOut and completeLogOut, gate the chains: logOutState and logOutReady emit only after
 * requestLogOut, and logOutRetryState also needs completeLogOut. Shared chains use
 * replay(1).autoConnect(), so upstream is subscribed once, on first subscriber, and later
 * subscribers get the latest value.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.just
import com.welvevia.dynoroad.core.utils.toUnit
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.combineLatest as combine
import com.badoo.reaktive.observable.delay
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.autoConnect

class LogOutViewModel(
    private val mLogOutFlow: StoreFacades,
    l10nWrapper: LocaleSource,
    private val mSchedulers: AppSchedulers,
    settingsStoreFacade: SettingsStoreFacade,
    tokenStoreFacade: TokenStoreFacade
) {

    private companion object Marker

    private val logOutRequested = stateOf(false)
    private val logOutCompleted = stateOf(false)

    /**
     * Each settings emission becomes its openingAnimation flag, and distinctUntilChanged lets
     * logOutEnabled and logInEnabled fire only when that flag flips.
     */
    private val settingsLoggedIn = settingsStoreFacade
        .getSettings()
        .map { it.openingAnimation }
        .replay(1)
        .autoConnect()
        .distinctUntilChanged()

    val logOutEnabled: Observable<Unit> = settingsLoggedIn
        .filter { it }
        .toUnit()

    val logInEnabled: Observable<Unit> = settingsLoggedIn
        .filter { !it }
        .toUnit()

    // Pairs "token present" with the auto-login setting
    private val combinedState = just(Unit)
        .flatMap { l10nWrapper.observeLocale() }
        .flatMap { tokenStoreFacade.getClientModels() }
        .flatMap { optionalTokenModel ->
            settingsStoreFacade.getSettings().map {
                // Example: token present with autoLogin true gives (true, true), which feeds
                // loggedInState, while any other pair feeds logOutState.
                optionalTokenModel.isPresent() to it.autoLogin
            }
        }
        .replay(1)
        .autoConnect()
        .distinctUntilChanged()

    // Once log-out is requested, runs the log-out flow unless auto-login is enabled
    val logOutState = combinedState
        .filter { (tokenPresent, autoLogin) -> !tokenPresent || !autoLogin }
        .flatMap { (_, autoLogin) -> logOutRequested.map { autoLogin to it } }
        .filter { (_, requested) -> requested }
        .map { (autoLogin, _) -> autoLogin }
        .flatMap { autoLogin ->
            if (autoLogin) just(Unit) else mLogOutFlow.syncAll(true)
        }

    /**
     * Every value here is Unit, so distinctUntilChanged passes only the first emission.
     */
    val loggedInState = combinedState
        .filter { (tokenPresent, autoLogin) -> tokenPresent && autoLogin }
        .toUnit()
        .replay(1)
        .autoConnect()
        .distinctUntilChanged()

    val logOutReady = loggedInState
        .flatMap { logOutRequested }
        .filter { it }
        .toUnit()
        .replay(1)
        .autoConnect()
        .distinctUntilChanged()

    val logOutRetryState = logOutReady
        .flatMap {
            // combineLatest emits only after both sources have emitted, so a true completion is
            // not reported until 750 ms have passed on the ui scheduler.
            combine(logOutCompleted, just(Unit).delay(750L, mSchedulers.ui)) { completed, _ ->
                completed
            }
        }
        .filter { it }
        .toUnit()

    fun requestLogOut() {
        logOutRequested.setValue(true)
    }

    fun completeLogOut() {
        logOutCompleted.setValue(true)
    }

}

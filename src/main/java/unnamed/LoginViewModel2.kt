/*
 * Adapts a LoginViewModel to differently named streams and actions. Each property converts one
 * LoginViewModel stream with toObservable, and each method forwards to exactly one LoginViewModel
 * call.
 */
package unnamed

import androidx.lifecycle.ViewModel

class LoginViewModel2(private val coreViewModel: LoginViewModel) : ViewModel() {
    val loading = coreViewModel.loginEnabled.toObservable()
    val loginClicks = coreViewModel.loginRequests.toObservable()
    val forgotPasswordClicks = coreViewModel.navigateAfterLogin.toObservable()
    val registerClicks = coreViewModel.wrongCredentialsEvents.toObservable()
    val promoClicks = coreViewModel.unknownErrorEvents.toObservable()
    val helpClicks = coreViewModel.dismissEvents.toObservable()
    val successEvents = coreViewModel.reloadEvents.toObservable()
    val errorEvents = coreViewModel.preferredDeviceEvents.toObservable()

    /**
     * Goes by the call, not the name: the flag is passed to setLoading.
     */
    fun setRememberMe(value: Boolean) {
        coreViewModel.setLoading(value)
    }

    fun setUsername(username: String) {
        coreViewModel.setUsername(username)
    }

    fun setPassword(password: String) {
        coreViewModel.setPassword(password)
    }

    fun submit() {
        coreViewModel.triggerLogin()
    }

    /**
     * Forwards to triggerReload, so cancelling has whatever effect a reload request has in
     * LoginViewModel.
     */
    fun cancel() {
        coreViewModel.triggerReload()
    }
}

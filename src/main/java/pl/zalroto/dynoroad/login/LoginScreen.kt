/*
 * Base class for a login screen that wires text inputs, click handling, view-model streams and a
 * connectivity callback, while subclasses supply the views, view model, disposables and progress
 * or error hooks through abstract members. Typing feeds trimmed text into the view model, and
 * attemptLogin hides the keyboard, runs a subclass hook and submits. Each stream is observed on
 * the UI scheduler and updates progress, dialogs or field styling. bindListeners must run before
 * unbindListeners, because unbinding asserts the stored watchers are non-null.
 */
package pl.zalroto.dynoroad.login

import android.content.res.ColorStateList
import android.content.res.Resources
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.lang.ref.WeakReference

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.utils.ExternalLinkOpener
import pl.zalroto.dynoroad.view.SimpleTextWatcher

import unnamed.KeyboardHelper as KeyboardUtils
import unnamed.LoginFailedDialogLauncher
import unnamed.LoginViewModel2
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo
import androidx.core.content.res.ResourcesCompat
import io.reactivex.rxjava3.core.Scheduler as cfh
import io.reactivex.rxjava3.disposables.CompositeDisposable as cfl

/**
 * The IO scheduler is used only for subscribeOn, and the UI scheduler for every observeOn, so all
 * view updates in the subscribers run on the UI scheduler.
 */
abstract class LoginScreen(private val mDisconnectedMonitor: ConnectivityObserver,
                           private val mIoScheduler: cfh,
                           private val mUiScheduler: cfh,
                           private val mWebBrowserHelper: ExternalLinkOpener) {
    /**
     * Kept so unbindListeners can remove the exact instance that was registered with the monitor;
     * null while unbound.
     */
    private var connectivityListener: ((Boolean) -> Unit)? = null

    /**
     * Watchers are stored so the same objects can be detached later; unbindListeners dereferences
     * them with !!, so it throws if binding never happened.
     */
    private var passwordWatcher: TextWatcher? = null
    private var emailWatcher: TextWatcher? = null

    /**
     *  Bind listeners
     */
    fun bindListeners() {
        // Trims surrounding whitespace before passing the text on, so "  a@b  " reaches
        // setUsername as "a@b"; a null Editable throws here.
        emailWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setUsername(s!!.toString().trim())
            }
        }
        emailInput.addTextChangedListener(emailWatcher)

        // Puts the password-toggle end icon on the email layout and tints it white using the
        // activity's color resource.
        emailLayout.apply {
            endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
            setEndIconTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.white)))
        }

        passwordWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setPassword(s!!.toString().trim())
            }
        }

        passwordInput.apply {
            addTextChangedListener(passwordWatcher)
            // Combining the text class with the password variation masks the typed characters; the
            // typeface is set afterwards.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            typeface = ResourcesCompat.getFont(activity, R.font.open_sans_regular)
        }

        // The listener holds this screen only weakly.
        forgotPasswordView.setOnClickListener(ResetPasswordClickListener(this))

        // No subscribeOn here, so upstream work stays on the emitting thread and only the progress
        // toggling moves to the UI scheduler.
        viewModel.loading
            .observeOn(mUiScheduler)
            .subscribe(Consumer<Boolean> { loading -> if (loading) showProgress() else hideProgress() }).addTo(disposables)

        // The blocking progress bar is hidden first and onLoginSuccess is passed as the action to
        // run when hiding completes.
        viewModel.forgotPasswordClicks
            .subscribeOn(mIoScheduler)
            .observeOn(mUiScheduler)
            .subscribe(Consumer<Unit> { hideFullScreenBlockingProgressBar { onLoginSuccess() } }).addTo(disposables)

        viewModel.promoClicks
            .subscribeOn(mIoScheduler)
            .observeOn(mUiScheduler)
            .subscribe(Consumer<Unit> {
                // The dialog is shown through runWithFeedback before the progress bar is hidden,
                // with no follow-up action.
                runWithFeedback {
                    LoginFailedDialogLauncher
                            .show(fragmentManager, resources.getString(R.string.bck_activity_select_accounts))
                }
                hideFullScreenBlockingProgressBar()
            }).addTo(disposables)

        viewModel.loginClicks
            .subscribeOn(mIoScheduler)
            .observeOn(mUiScheduler)
            .subscribe(Consumer<Unit> {
                runWithFeedback {
                    LoginFailedDialogLauncher
                            .show(fragmentManager, resources.getString(R.string.title_mail_verification))
                }
                hideFullScreenBlockingProgressBar()
            }).addTo(disposables)

        viewModel.registerClicks
            .subscribeOn(mIoScheduler)
            .observeOn(mUiScheduler)
            .subscribe(Consumer<Unit> {
                // The form checks run inside the hide callback; when isFormValid is false, nothing
                // beyond hiding the progress bar happens.
                hideFullScreenBlockingProgressBar {
                    if (isFormValid) {
                        clearErrors()

                        emailInput.setBackgroundResource(R.drawable.shape_edittext_negative)
                        passwordInput.setBackgroundResource(R.drawable.shape_edittext_negative)

                        // The error text is built as a span styled with the bold font and the rant
                        // color, both read from the activity.
                        emailLayout.error = SpannableBuilder()
                                .append(
                                        resources.getString(R.string.wayColor),
                                        SpanStyle()
                                                .typeface(ResourcesCompat.getFont(activity, R.font.roboto_bold))
                                                .color(ContextCompat.getColor(activity, R.color.rant)))
                                .build()
                    }
                }
            }).addTo(disposables)

        // Reverses the styling from the registerClicks branch: positive backgrounds on both inputs
        // and the email error turned off.
        viewModel.helpClicks
            .observeOn(mUiScheduler)
            .subscribe(Consumer<Unit> {
                emailInput.setBackgroundResource(R.drawable.shape_edittext_positive)
                passwordInput.setBackgroundResource(R.drawable.shape_edittext_positive)
                emailLayout.isErrorEnabled = false
            }).addTo(disposables)

        // Registered with the monitor and stored so unbindListeners can remove it.
        connectivityListener = ConnectivityListener(this)
        mDisconnectedMonitor.addListener(connectivityListener!!)
    }

    /**
     * Order: the keyboard is hidden, then the subclass hook runs, then the view model submits.
     */
    protected fun attemptLogin() {
        KeyboardUtils.hideKeyboard(activity)
        onLoginStarted()
        viewModel.submit()
    }

    /**
     * The Rx subscriptions stay in the subclass-owned disposables and are not disposed here.
     */
    fun unbindListeners() {
        emailInput.removeTextChangedListener(emailWatcher!!)
        emailWatcher = null
        passwordInput.removeTextChangedListener(passwordWatcher!!)
        passwordWatcher = null
        forgotPasswordView.setOnClickListener(null)

        // The null check lets a second unbind skip removal instead of failing.
        connectivityListener?.let {
            mDisconnectedMonitor.removeListener(it)
            connectivityListener = null
        }
    }

    /**
     * The action is optional; with the default null, only the progress bar is hidden.
     */
    protected abstract fun hideFullScreenBlockingProgressBar(action: (() -> Unit)? = null)
    protected abstract fun runWithFeedback(action: () -> Unit)
    protected abstract fun showProgress()
    protected abstract fun hideProgress()
    protected abstract fun clearErrors()
    protected abstract fun onLoginStarted()
    protected abstract fun onLoginSuccess()
    protected abstract val activity: FragmentActivity
    protected abstract val resources: Resources
    protected abstract val fragmentManager: FragmentManager
    protected abstract val isFormValid: Boolean
    protected abstract val disposables: cfl
    protected abstract val viewModel: LoginViewModel2
    protected abstract val emailInput: TextInputEditText
    protected abstract val emailLayout: TextInputLayout
    protected abstract val passwordInput: TextInputEditText
    protected abstract val forgotPasswordView: TextView

    /**
     * Implements the function type so it can be passed straight to addListener; the weak reference
     * lets the screen be collected, after which callbacks do nothing.
     */
    private class ConnectivityListener(parent: LoginScreen) : (Boolean) -> Unit {
        private val parentRef: WeakReference<LoginScreen> = WeakReference(parent)

        override fun invoke(isConnected: Boolean) {
            setInputsEnabled(isConnected)
        }

        fun setInputsEnabled(isConnected: Boolean) {
            val activity = parentRef.get()
            // The connectivity flag is inverted: connected true sets setRememberMe(false), and
            // disconnected sets it to true.
            activity?.viewModel?.setRememberMe(!isConnected)
        }
    }

    private class ResetPasswordClickListener(parent: LoginScreen) : View.OnClickListener {
        private val parentRef: WeakReference<LoginScreen> = WeakReference(parent)

        /**
         * Opens a fixed link through the screen's ExternalLinkOpener, or does nothing once the
         * screen has been collected.
         */
        override fun onClick(v: View) {
            val provider = parentRef.get()
            if (provider != null) {
                provider.mWebBrowserHelper?.openLink("https://account.example/passwords/new")
            }
        }
    }
}

/*
 * Hosts the login form in a transparent dialog that a tap outside does not cancel, handing input
 * handling to a LoginScreen presenter. The presenter is created in onCreateDialog and released in
 * onDestroyView. The nested presenter reaches the fragment only through a weak reference. It reads
 * the fragment's binding, resources, scheduler and disposables, and calls back into private
 * helpers. These helpers flip the container between the login button and the progress view, toggle
 * whether inputs are enabled and retint both input fields. A successful login confirms the
 * activity-scoped CoreConfirmViewModel and dismisses, while the back hook cancels LoginViewModel2.
 */
package pl.zalroto.dynoroad.login.dialogs

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.ColorRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import java.lang.ref.WeakReference
import javax.inject.Inject
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.login.LoginScreen
import pl.zalroto.dynoroad.utils.ExternalLinkOpener
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import androidx.core.content.res.ResourcesCompat as ColorHelper
import unnamed.CoreConfirmViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableSet
import io.reactivex.rxjava3.core.Scheduler
import unnamed.HwStoreFacade
import unnamed.LoginViewModel2
import unnamed.ProgressFlipperBinding

internal class LoginDialogFragment :
    BaseDialogFragment<ProgressFlipperBinding>() {

    /**
     * Injected fields stay null until injection runs; the presenter constructor force-unwraps
     * settings, connectivityMonitor and navigator, so injection must finish before onCreateDialog.
     */
    @JvmField
    @Inject
    var settings: Scheduler? = null

    @JvmField
    @Inject
    var connectivityMonitor: ConnectivityObserver? = null

    @JvmField
    @Inject
    var progressTracker: HwStoreFacade? = null

    @JvmField
    @Inject
    var navigator: ExternalLinkOpener? = null


    /**
     * Both view models are fetched lazily from the activity scope, so they are shared with other
     * fragments of the same activity, and first access needs the fragment attached and
     * viewModelFactory set.
     */
    private val loginViewModel: CoreConfirmViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!)[CoreConfirmViewModel::class.java]
    }

    private val credentialsViewModel: LoginViewModel2 by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!)[LoginViewModel2::class.java]
    }


    override fun createBinding(inflater: LayoutInflater): ProgressFlipperBinding {
        return ProgressFlipperBinding.inflate(inflater)
    }

    private var presenter: LoginScreen? = null


    /**
     * Binding must already be non-null when super.onCreateDialog returns, since presenter setup,
     * the tint and the stroke caps all dereference it; key events go to BackKeyListener.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            val window = window!!
            window.setBackgroundDrawableResource(android.R.color.transparent)
            setCanceledOnTouchOutside(false)
            setOnKeyListener(BaseDialogFragment.BackKeyListener(this@LoginDialogFragment))
            presenter = FragmentLoginPresenter(this@LoginDialogFragment)
            presenter!!.bindListeners()
            applyDefaultTintToFields()
            setRoundStrokeCaps(binding!!.cpvProgress)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        showSafely(manager, tag)
    }


    /**
     * Nulls the injected collaborators before the base cleanup; the presenter reads them only in
     * its constructor.
     */
    override fun clearReferences() {
        connectivityMonitor = null
        progressTracker = null
        settings = null
        navigator = null
        super.clearReferences()
    }

    /**
     * Listeners are unbound and the presenter dropped before super, while binding is still
     * readable; the login click handler attached by showProgress is removed here too.
     */
    override fun onDestroyView() {
        presenter?.unbindListeners()
        presenter = null
        dialog?.setOnKeyListener(null)
        binding!!.tvLogin.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun onBackKeyPressed() {
        credentialsViewModel.cancel()
    }

    /**
     * dismissAllowingStateLoss lets the dismiss go through even after the activity state has been
     * saved.
     */
    private fun onLoginSucceededInternal() {
        loginViewModel.confirm()
        dismissAllowingStateLoss()
    }

    private fun showLoginButton() {
        val view: View = binding!!.tvLogin
        showView(view)
    }

    private fun showProgressView() {
        val view: View = binding!!.cpvProgress
        showView(view)
    }

    /**
     * Looks up the view's position among vfLoginContainer's children and displays it, so the view
     * passed must be a direct child of the flipper.
     */
    private fun showView(view: View) {
        val flipper: ViewFlipper = binding!!.vfLoginContainer
        val index = binding!!.vfLoginContainer.indexOfChild(view)
        flipper.displayedChild = index
    }

    private fun applyDefaultTintToFields() {
        tintFields(2131099765)
    }

    private fun applyErrorTintToFields() {
        tintFields(2131099788)
    }

    /**
     * Applies one resolved color to the text of both tietInput fields; the theme is null, so the
     * color resolves without theme attributes.
     */
    private fun tintFields(@ColorRes resId: Int) {
        val colorTint = ColorHelper.getColor(resources, resId, null)
        binding!!.item2.tietInput.setTextColor(colorTint)
        binding!!.item1.tietInput.setTextColor(colorTint)
    }

    override fun getScreenName(): String = "LoginDialogFragment"

    /**
     * Superclass arguments are read with !!, so constructing the presenter throws if any injected
     * field or callbackScheduler is null.
     */
    private class FragmentLoginPresenter(parent: LoginDialogFragment) :
        LoginScreen(
            parent.connectivityMonitor!!, parent.settings!!,
            parent.callbackScheduler!!, parent.navigator!!
        ) {

        /**
         * Members that use !! throw once the fragment has been collected, while those using ?.
         * silently do nothing.
         */
        private val fragmentRef = WeakReference(parent)

        /**
         * Read once at construction, which forces the lazy credentialsViewModel at that point.
         */
        override val viewModel: LoginViewModel2 = fragmentRef.get()!!.credentialsViewModel


        override fun onLoginSuccess() {
            fragmentRef.get()!!.onLoginSucceededInternal()
        }

        /**
         * Removes the login click handler, disables inputs, flips to the progress view, then
         * applies the tint used by applyErrorTintToFields.
         */
        override fun onLoginStarted() {
            fragmentRef.get()?.apply {
                hideProgress()

                setInputsEnabled(false)

                showProgressView()

                applyErrorTintToFields()
            }
        }

        /**
         * Inputs are re-enabled first. The block then restores the click handler, runs the
         * caller's action, flips back to the login button and restores the default tint. If the
         * fragment is gone, the whole block, including action, is skipped.
         */
        override fun hideFullScreenBlockingProgressBar(action: (() -> Unit)?) {
            setInputsEnabled(true) {
                fragmentRef.get()?.apply {
                    showProgress()

                    action?.invoke()

                    showLoginButton()

                    applyDefaultTintToFields()
                }
            }
        }

        override fun runWithFeedback(call: () -> Unit) {
            fragmentRef.get()!!.runOnScheduler(call)
        }

        override val activity: FragmentActivity get() = fragmentRef.get()!!.requireActivity()

        override val resources: Resources get() = fragmentRef.get()!!.resources

        override val fragmentManager: FragmentManager get() = fragmentRef.get()!!.childFragmentManager

        /**
         * True whenever the fragment still holds a binding; no field contents are checked.
         */
        override val isFormValid: Boolean get() = fragmentRef.get()!!.binding != null


        /**
         * emailInput reads item2's tietInput, while passwordInput reads item1's and emailLayout is
         * item1's root.
         */
        override val emailInput: TextInputEditText get() = fragmentRef.get()!!.binding!!.item2.tietInput

        override val emailLayout: TextInputLayout get() = fragmentRef.get()!!.binding!!.item1.root

        override val passwordInput: TextInputEditText get() = fragmentRef.get()!!.binding!!.item1.tietInput

        override val forgotPasswordView: TextView get() = fragmentRef.get()!!.binding!!.tvForgotPassword

        /**
         * Sets the container and button backgrounds and attaches attemptLogin to tvLogin;
         * hideProgress clears that background and handler.
         */
        override fun showProgress() {
            fragmentRef.get()!!.apply {

                binding!!.apply {

                    vfLoginContainer.setBackgroundColor(
                        ColorHelper.getColor(
                            resources, 2131100285, null
                        )
                    )

                    tvLogin.setBackgroundResource(2131231083)

                    tvLogin.setOnClickListener { attemptLogin() }
                }
            }
        }

        override fun hideProgress() {
            fragmentRef.get()!!.apply {
                binding!!.apply {
                    vfLoginContainer.setBackgroundColor(
                        ColorHelper.getColor(
                            resources, 2131099788, null
                        )
                    )

                    tvLogin.setBackgroundResource(0)

                    tvLogin.setOnClickListener(null)
                }
            }
        }

        override val disposables: DisposableSet get() = fragmentRef.get()!!.disposables

        /**
         * Plays a Wobble animation on the grandparent of the binding root, so binding and both
         * parents must exist.
         */
        override fun clearErrors() {
            YoYo.with(Techniques.Wobble)
                .playOn(fragmentRef.get()!!.binding!!.root.parent.parent as View)
        }


        /**
         * A missing fragment or binding just skips the toggle, but action is still invoked
         * afterwards in every case.
         */
        private fun setInputsEnabled(enabled: Boolean, action: (() -> Unit)? = null) {
            fragmentRef.get()?.let {
                it.binding?.apply {
                    item2.tietInput.isEnabled = enabled
                    item1.tietInput.isEnabled = enabled
                    tvForgotPassword.isEnabled = enabled
                    tvLogin.isEnabled = enabled
                }
            }
            action?.invoke()
        }


    }

    companion object {
        fun create(): LoginDialogFragment = LoginDialogFragment()
    }

}

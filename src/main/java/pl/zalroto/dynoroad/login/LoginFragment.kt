/*
 * Presents a login screen whose form logic lives in a LoginScreen helper, while the fragment
 * supplies views, injected services and lifecycle wiring. onCreate builds the helper from the four
 * injected fields, so injection must already have set them. It also subscribes to the
 * activity-scoped LoginViewModel2's errorEvents so that it can show a promo dialog. onViewCreated
 * attaches click listeners and the helper's listeners. onDestroyView detaches them, and onDestroy
 * drops the helper. The helper and the listeners reach the fragment only through a WeakReference
 * and read views from the current binding on every access.
 */
package pl.zalroto.dynoroad.login

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import io.github.florent37.shapeofview.ShapeOfView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welvevia.dynoroad.core.utils.AppConfig
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import java.lang.ref.WeakReference
import javax.inject.Inject
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.home.HomeActivity
import pl.zalroto.dynoroad.home.fragments.HomeFragment
import pl.zalroto.dynoroad.login.dialogs.PromoDialogFragment
import pl.zalroto.dynoroad.utils.ExternalLinkOpener
import pl.zalroto.dynoroad.utils.setClickableState
import pl.zalroto.dynoroad.utils.setLoginToHomeAnimations
import io.reactivex.rxjava3.disposables.CompositeDisposable
import unnamed.DetailCardBinding
import unnamed.DisposableUtils as DisposableExtensions
import io.reactivex.rxjava3.core.Scheduler
import unnamed.KeyboardHelper
import unnamed.LoginPromoDialogLauncher
import unnamed.LoginViewModel2

class LoginFragment : BaseFragment<DetailCardBinding>(),
    PromoDialogFragment.Callback {
    @JvmField
    @Inject
    var connectivity: ConnectivityObserver? = null

    override val action: String
        get() = "LoginFragment"

    override val messageRes: String
        get() = "LoginFragment"

    @JvmField
    @Inject
    var ioScheduler: Scheduler? = null

    @JvmField
    @Inject
    var mainScheduler: Scheduler? = null

    @JvmField
    @Inject
    var urlOpener: ExternalLinkOpener? = null

    /**
     * Scoped to the activity, so fragments of the same activity that ask for LoginViewModel2 get
     * this instance; creation is deferred to first access and needs viewModelFactory to be
     * non-null.
     */
    private val viewModelLazy by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory!!).get(
            LoginViewModel2::class.java
        )
    }

    private var importer: LoginScreen? = null

    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DetailCardBinding =
        DetailCardBinding.inflate(inflater, viewGroup, false)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // LoginScreenImpl dereferences every injected field with !!, so this throws if injection
        // has not happened yet.
        importer = LoginScreenImpl(this)
        // Observed on the main scheduler because the handler uses childFragmentManager; the
        // subscription is kept in disposables, not the view-scoped set.
        DisposableExtensions.addTo(
            onSyncCompleted()
                .errorEvents
                .observeOn(mainScheduler!!)
                .subscribe {
                    LoginPromoDialogLauncher.show(childFragmentManager)
                }, disposables
        )
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The safe cast makes this a no-op when the host is not a HomeActivity.
        getHomeActivity()?.hideSystemUi()

        with(binding!!) {
            statusSection.statusText.text = getString(R.string.login_approved)
            this@LoginFragment.importer!!.bindListeners()
            textThird.setOnClickListener(SkipLoginClickListener(this@LoginFragment))
            // The same flag is checked in onDestroyView, so the listener is cleared only where it
            // was set.
            if (AppConfig.isTrackingEnabled()) {
                iconSection.signUpButton.setOnClickListener(SignUpClickListener(this@LoginFragment))
            } else {
                iconSection.root.visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unlockDrawer in onStop, so the drawer stays locked only while the fragment
        // is started.
        lockDrawer()
    }

    override fun onStop() {
        unlockDrawer()
        super.onStop()
    }

    /**
     * The helper already received these objects in its constructor, so clearing them here does not
     * affect it.
     */
    override fun clearBindings() {
        connectivity = null
        ioScheduler = null
        mainScheduler = null
        urlOpener = null

        super.clearBindings()
    }

    override fun onDestroyView() {
        with(binding!!) {
            textThird.setOnClickListener(null)
            statusSection.statusText.setOnClickListener(null)
            // Safe call, because importer is nulled in onDestroy.
            importer?.unbindListeners()
            if (AppConfig.isTrackingEnabled())
                iconSection.signUpButton.setOnClickListener(null)
        }

        super.onDestroyView()
    }

    override fun onDestroy() {
        importer = null
        super.onDestroy()
    }

    /**
     * Callback from PromoDialogFragment that opens an external page; the !! requires that
     * clearBindings has not run.
     */
    override fun onCancelled() {
        urlOpener!!.openLink("https://shop.example/en/kit-flex.html")
    }

    /**
     * The first call creates the view model; later calls return the same instance.
     */
    private fun onSyncCompleted() = viewModelLazy

    private fun onCancelRequested() {
        // Reached both from the skip link and from onLoginSuccess, and replaces this screen with
        // HomeFragment under the tag "home".
        proceedWithFragment(HomeFragment.createFragment(), "home", ::setLoginToHomeAnimations)
    }

    private fun getHomeActivity() = activity as? HomeActivity

    /**
     * Holding the fragment weakly keeps the listener from retaining it; once the fragment is
     * collected, clicks do nothing.
     */
    private class SkipLoginClickListener constructor(parent: LoginFragment) : View.OnClickListener {
        private val adapterReference = WeakReference(parent)

        override fun onClick(view: View?) {
            adapterReference.get()?.apply {
                KeyboardHelper.hideKeyboard(requireActivity())
                onCancelRequested()
            }
        }
    }

    private class SignUpClickListener constructor(parent: LoginFragment) : View.OnClickListener {
        private val adapterReference = WeakReference(parent)

        override fun onClick(view: View?) {
            adapterReference.get()?.also {
                // The safe call on urlOpener makes a click after clearBindings do nothing.
                it.urlOpener?.openLink("https://dev.example/sign_up")
            }
        }
    }

    /**
     * The superclass receives the injected services with !!, so building the helper fails if any
     * of them is still null.
     */
    private class LoginScreenImpl constructor(parent: LoginFragment) : LoginScreen(
        parent.connectivity!!, parent.ioScheduler!!,
        parent.mainScheduler!!, parent.urlOpener!!
    ) {
        private val loginViewModel: LoginViewModel2
        private val adapterReference = WeakReference(parent)

        init {
            // The view model is captured once, so later reads of viewModel skip the lazy lookup.
            loginViewModel = parent.onSyncCompleted()
        }

        override val viewModel: LoginViewModel2
            get() = loginViewModel

        /**
         * These overrides dereference the weak reference with !!, so the helper must only call
         * them while the fragment is alive.
         */
        override fun hideFullScreenBlockingProgressBar(action: (() -> Unit)?) {
            adapterReference.get()!!.hideBigBlockingProgressBar(action)
        }

        override fun onLoginSuccess() {
            adapterReference.get()!!.onCancelRequested()
        }

        override fun onLoginStarted() {
            adapterReference.get()!!.hideProgressBar()
        }

        override val activity: FragmentActivity get() {
            return adapterReference.get()!!.requireActivity()
        }

        override val resources: Resources get() {
            return adapterReference.get()!!.resources
        }

        override val fragmentManager: FragmentManager get() {
            return adapterReference.get()!!.childFragmentManager
        }

        // True while the fragment's view binding is alive
        override val isFormValid: Boolean
            get() {
                return (adapterReference.get()!!.binding) != null
            }

        override val emailInput: TextInputEditText
            get() {
                return (adapterReference.get()!!.binding!!).itemSecond.input
            }

        override val emailLayout: TextInputLayout
            get() {
                return (adapterReference.get()!!.binding!!).itemFirst.root
            }

        override val passwordInput: TextInputEditText
            get() {
                return (adapterReference.get()!!.binding!!).itemFirst.input
            }

        override val forgotPasswordView: TextView
            get() {
                return (adapterReference.get()!!.binding!!).textFirst
            }

        /**
         * The clickable login card is the root of the status section, read fresh from the binding
         * each time.
         */
        private val loginCard: ShapeOfView
            get() {
                return adapterReference.get()!!.binding!!.statusSection.root
            }

        /**
         * Enables the card with a click handler that starts attemptLogin; hideProgress disables it
         * again without a handler.
         */
        override fun showProgress() {
            loginCard.setClickableState(true) {
                attemptLogin()
            }
        }

        /**
         * Helper subscriptions go into the fragment's viewDisposables, separate from the
         * disposables used in onCreate.
         */
        override val disposables: CompositeDisposable
            get() {
                return adapterReference.get()!!.viewDisposables
            }

        /**
         * Delegates to the fragment's scheduleAction, so the helper does not schedule work itself.
         */
        override fun runWithFeedback(action: () -> Unit) {
            adapterReference.get()!!.scheduleAction(action)
        }

        /**
         * Shakes both input rows, one after the other, with the same technique.
         */
        override fun clearErrors() {
            YoYo.with(Techniques.Shake)
                .playOn(adapterReference.get()!!.binding!!.itemSecond.root)

            YoYo.with(Techniques.Shake)
                .playOn(adapterReference.get()!!.binding!!.itemFirst.root)
        }

        override fun hideProgress() {
            loginCard.setClickableState(false)
        }
    }

    companion object {
        /**
         * Takes no arguments, so no state has to be restored from a bundle.
         */
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }
}

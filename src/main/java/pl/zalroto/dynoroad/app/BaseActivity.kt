/*
 * Provides the shared base for activities that use a view binding. It applies the app locale to
 * the base context, injects dependencies, creates the binding and sets it as the content view. It
 * also watches an environment validation result so it can offer an app update. Subscriptions go
 * either into disposables, cleared in onDestroy, or into stopDisposables, cleared in every onStop.
 * A blocking progress overlay can be placed over the content view and is removed after its hide
 * animation. The update dialog calls back into this class.
 */
package pl.zalroto.dynoroad.app

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.settings.dialogs.AppUpdateAvailableDialogFragment
import pl.zalroto.dynoroad.utils.ActionCallback
import pl.zalroto.dynoroad.view.BlurredProgressBarView
import unnamed.AppLocale
import unnamed.AppUpdateAvailableDialogLauncher
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Scheduler
import unnamed.ScreenViewLogger
import androidx.viewbinding.ViewBinding
import io.reactivex.rxjava3.kotlin.addTo

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity(), HasAndroidInjector,
    AppUpdateAvailableDialogFragment.Callback {

    @JvmField
    @Inject
    var dialogManager: ActionCallback? = null;

    @JvmField @Inject var androidInjector: DispatchingAndroidInjector<Any>? = null

    @JvmField
    @Inject
    var scheduler: Scheduler? = null

    /**
     * Set in onCreate from createBinding and nulled in onDestroy, so it is non-null only between
     * those two calls.
     */
    @JvmField protected var binding: T? = null

    @JvmField
    @Inject
    var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Lazy because viewModelFactory is injected only in onCreate. An access before
     * AndroidInjection.inject would throw on the !!.
     */
    private val viewModel: EnvValidationViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!)[EnvValidationViewModel::class.java]
    }

    private var progressBar: BlurredProgressBarView? = null

    @JvmField protected val disposables = CompositeDisposable()
    /**
     * Never assigned in this class, so the default getScreenName returns null and no screen view
     * is logged unless a subclass overrides it.
     */
    private var screenName: String? = null

    @JvmField protected val stopDisposables = CompositeDisposable()


    protected abstract fun createBinding(): T

    protected open fun getScreenName(): String? {
        return this.screenName
    }

    protected fun getBinding(): T? {
        return binding
    }

    protected fun getDisposables(): CompositeDisposable {
        return disposables
    }

    /**
     * stopDisposables is cleared before super.onStop, so subscriptions tied to the started state
     * end each time the activity stops.
     */
    override fun onStop() {
        getStopDisposables().clear()
        super.onStop()
    }

    protected fun getStopDisposables(): CompositeDisposable {
        return stopDisposables
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector!!
    }

    fun showProgressBar() {
        // Does nothing while an overlay is already shown, so repeated calls add at most one view,
        // sized to fill the content view.
        if (progressBar == null) {
            val content = (window.decorView.findViewById<View>(android.R.id.content)) as ViewGroup
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            progressBar = layoutInflater.inflate(
                R.layout.view_blurred_progressbar,
                content, false
            ) as BlurredProgressBarView
            progressBar!!.layoutParams = layoutParams
            content.addView(progressBar!!)
            progressBar!!.show()
        }
    }

    /**
     * Removes the overlay only when its hide callback fires, and then runs action. With no overlay
     * shown, action runs at once.
     */
    fun hideBigBlockingProgressBar(action: (() -> Unit)? = null) {
        if (this.progressBar != null) {
            this.progressBar?.hide {
                this.progressBar?.let {
                    val content = (window.decorView.findViewById<View>(android.R.id.content)) as ViewGroup
                    content.removeView(it)
                }
                this.progressBar = null
                action?.invoke()

            }
        } else {
            action?.invoke()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        val locale = AppLocale.current().locale
        // From API 24 the locale is also set as a LocaleList and as the default list; older
        // versions only set the single locale. Both branches change newBase's configuration object
        // in place before building the localized context from it.
        val context = if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
            newBase.resources.configuration.setLocale(locale)

            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            newBase.resources.configuration.setLocales(localeList)

            newBase.createConfigurationContext(newBase.resources.configuration)
        } else {
            newBase.resources.configuration.setLocale(locale)

            newBase.createConfigurationContext(newBase.resources.configuration)

        }
        super.attachBaseContext(ContextWrapper(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the injected fields exist when restored
        // fragments attach, and before the lazy viewModel reads viewModelFactory.
        AndroidInjection.inject(this)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        super.onCreate(savedInstanceState)

        val binding = createBinding();
        this.binding = binding;

        setContentView(binding.root)

        val updateAvailableObservable = viewModel.validationResult
            .subscribeOn(scheduler!!)
            .subscribe { optionalValidateResponseBodyModel ->
                if (optionalValidateResponseBodyModel.isPresent()) {
                    val validateLoginBodyModel = optionalValidateResponseBodyModel.get()
                    if (validateLoginBodyModel.status.isAppUpdateRequired()) {
                        val appVersion = validateLoginBodyModel.parseLatestAppVersion()

                        if (appVersion.isPresent) {
                            AppUpdateAvailableDialogLauncher.show(supportFragmentManager, appVersion.get());
                        }
                    }
                }
            }
        // Kept until onDestroy, so the check stays active while the activity is stopped.
        updateAvailableObservable.addTo(disposables)
    }

    override fun onStart() {
        super.onStart()

        getScreenName()?.let {
            ScreenViewLogger.logScreenView(this, it)
        }
    }

    override fun onDestroy() {
        disposables.clear()
        binding = null

        releaseReferences()

        super.onDestroy()
    }

    override fun onInstallRequested() {
        dialogManager!!.perform();
    }

    override fun onLaterRequested() {
        // Finishes the activity 1000 ms after the user postpones the update.
        runDelayed(1000, {
            finish()
        })
    }

    /**
     * delay is in milliseconds. The action runs on the main thread whichever thread calls this.
     */
    protected fun runDelayed(delay: Long, action: () -> Unit) {
        Handler(Looper.getMainLooper())
            .postDelayed({
            action.invoke()
        }, delay)
    }

    /**
     * Called from onDestroy after the subscriptions are cleared. Once it has run, the !! reads of
     * these fields throw, for example in onInstallRequested.
     */
    protected open fun releaseReferences() {
        dialogManager = null
        androidInjector = null
        scheduler = null
        viewModelFactory = null

    }
}

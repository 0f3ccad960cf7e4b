package unnamed

import com.welvevia.dynoroad.core.utils.RxUtils
import com.welvevia.dynoroad.core.utils.WeakHolder

class NavigationViewModel(mMeasurementSettingsStoreFacade: SettingsRepository) {
    private val measurementSettingsStore: SettingsRepository = mMeasurementSettingsStoreFacade
    private val navigationSubject: vc<NavigationBase> = vd.a<NavigationBase>()
    /**
     * Each navigation request resolves to the stream its delegate returns.
     */
    val navigation: sp<Unit> = th.a(navigationSubject, NavigationEventMapper::resolveDelegate)

    fun openSettings() {
        // Opening settings calls disableAutoSave on the store.
        navigationSubject.a(SettingsNavigation(this))
    }

    fun openResults() {
        // Opening results calls disableAutoCorrect on the store.
        navigationSubject.a(ResultsNavigation(this))
    }


    private object NavigationEventMapper {
        fun resolveDelegate(delegate: NavigationBase): sp<Unit> {
            return delegate.resolve()
        }

    }
    private class SettingsNavigation(parent: NavigationViewModel): NavigationBase(parent) {
        override fun resolve(): sp<Unit> {
            // When the holder yields no view model, the result falls back to RxUtils.just(Unit)
            // rather than null.
            return parent.reference
                ?.let { viewModel -> viewModel.measurementSettingsStore.disableAutoSave() }
                ?: RxUtils.just(Unit)
        }

    }
    private class ResultsNavigation(parent: NavigationViewModel): NavigationBase(parent) {
        override fun resolve(): sp<Unit> {
            return parent.reference
                ?.let { viewModel -> viewModel.measurementSettingsStore.disableAutoCorrect() }
                ?: RxUtils.just(Unit)
        }
    }
    /**
     * Delegates reach the view model only through a WeakHolder, so reference may be null.
     */
    private abstract class NavigationBase(parent: NavigationViewModel) {
        protected val parent: WeakHolder<NavigationViewModel> = WeakHolder<NavigationViewModel>(parent)
        abstract fun resolve(): sp<Unit>
    }
}

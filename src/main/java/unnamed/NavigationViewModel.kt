/*
 * Turns navigation requests into store side effects. Each open call pushes a request object into a
 * PublishSubject, and the navigation stream resolves that object into a store call through
 * switchMap. Work happens only while navigation is subscribed, and a new request drops the
 * unfinished stream of the previous one.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.RxUtils
import com.welvevia.dynoroad.core.utils.WeakHolder
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.observable.Observable as sp
import unnamed.MeasurementSettingsStoreFacade as SettingsRepository

class NavigationViewModel(mMeasurementSettingsStoreFacade: SettingsRepository) {
    private val measurementSettingsStore: SettingsRepository = mMeasurementSettingsStoreFacade
    private val navigationSubject: PublishSubject<NavigationBase> = PublishSubject<NavigationBase>()
    /**
     * Emits whatever the resolved store call emits, so completion and timing depend on the store.
     */
    val navigation: Observable<Unit> = navigationSubject.switchMap(NavigationEventMapper::resolveDelegate)

    fun openSettings() {
        // Opening settings calls disableConfirmMeasurementAbort on the store.
        navigationSubject.onNext(SettingsNavigation(this))
    }

    fun openResults() {
        // Opening results calls disableConfirmMeasurementRepetition on the store.
        navigationSubject.onNext(ResultsNavigation(this))
    }


    private object NavigationEventMapper {
        fun resolveDelegate(delegate: NavigationBase): sp<Unit> {
            return delegate.resolve()
        }

    }
    private class SettingsNavigation(parent: NavigationViewModel): NavigationBase(parent) {
        override fun resolve(): sp<Unit> {
            // When getReference() returns null, the elvis branch emits a single Unit and the store
            // is never called.
            return parent.getReference()
                ?.let { viewModel -> viewModel.measurementSettingsStore.disableConfirmMeasurementAbort() }
                ?: RxUtils.just(Unit)
        }

    }
    private class ResultsNavigation(parent: NavigationViewModel): NavigationBase(parent) {
        override fun resolve(): sp<Unit> {
            return parent.getReference()
                ?.let { viewModel -> viewModel.measurementSettingsStore.disableConfirmMeasurementRepetition() }
                ?: RxUtils.just(Unit)
        }
    }
    /**
     * Subclasses reach the store through the parent's private field, which Kotlin lets nested
     * classes access.
     */
    private abstract class NavigationBase(parent: NavigationViewModel) {
        /**
         * Each request wraps its own view model instance and reads it back through getReference(),
         * which may return null.
         */
        protected val parent: WeakHolder<NavigationViewModel> = WeakHolder<NavigationViewModel>(parent)
        abstract fun resolve(): sp<Unit>
    }
}

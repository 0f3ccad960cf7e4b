/*
 * Relabels members of mCoreViewModel for notification handling: each of the six Unit streams
 * converts one of its members with mapToObservable, and each request method forwards to one of its
 * calls.
 */
package pl.zalroto.dynoroad.home.viewmodels

import androidx.lifecycle.ViewModel
import unnamed.LogOutViewModel as CoreViewModel
import io.reactivex.rxjava3.core.Observable
import unnamed.toObservable as mapToObservable

class NotificationEventsViewModel(
    private val mCoreViewModel: CoreViewModel
) :
    ViewModel() {

    val onClearedEvents: Observable<Unit> = mCoreViewModel.logOutEnabled.mapToObservable()
    val onShownEvents: Observable<Unit> = mCoreViewModel.logInEnabled.mapToObservable()
    val onDismissedEvents: Observable<Unit> = mCoreViewModel.logOutState.mapToObservable()
    val onExpandEvents: Observable<Unit> = mCoreViewModel.loggedInState.mapToObservable()
    val onCollapseEvents: Observable<Unit> = mCoreViewModel.logOutReady.mapToObservable()
    val onRetryEvents: Observable<Unit> = mCoreViewModel.logOutRetryState.mapToObservable()

    /**
     * Forwards to requestLogOut, while requestRetry forwards to completeLogOut.
     */
    fun requestDismiss() {
        mCoreViewModel.requestLogOut()
    }

    fun requestRetry() {
        mCoreViewModel.completeLogOut()
    }
}

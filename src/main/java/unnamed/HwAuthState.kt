/*
 * Keeps an authenticated flag that starts false and is changed by markAuthenticated and
 * clearAuthenticated. authenticated re-emits the current flag each time
 * hwAuthFlow.transientAuthError emits, and emits nothing until that stream has emitted once.
 */
package unnamed

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.combineLatest
import com.badoo.reaktive.subject.behavior.BehaviorSubject
import com.badoo.reaktive.observable.Observable as sp

class HwAuthState(hwAuthFlow: HwAuthFlow) {

    private val authenticatedSubject: BehaviorSubject<Boolean> = BehaviorSubject(false)


    val authenticated: sp<Boolean> =
        combineLatest(
            hwAuthFlow.transientAuthError,
            authenticatedSubject,
            { _: Unit, isAuthenticated: Boolean -> isAuthenticated }
        )

    fun markAuthenticated() {

        authenticatedSubject.onNext(true)

    }

    fun clearAuthenticated() {

        authenticatedSubject.onNext(false)

    }
}

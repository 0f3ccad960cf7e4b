/*
 * Exposes three HwAuthFlow streams under step names and adds a timeout that, for each subscriber,
 * emits one Unit 30 seconds after subscribing, on the ui scheduler.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.mapToUnit
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.observableTimer
import com.badoo.reaktive.observable.Observable as sp

class HwAuthSteps(hwAuthFlow: HwAuthFlow, schedulers: AppSchedulers) {

    val stepOne: sp<Unit> = hwAuthFlow.authSucceeded

    val stepTwo: sp<Unit> = hwAuthFlow.permanentAuthError

    val stepThree: sp<Unit> = hwAuthFlow.otherAuthError

    val timeout: Observable<Unit> = observableTimer(30000L, schedulers.ui).mapToUnit()
}

package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.mapToUnit

class HwAuthSteps(hwAuthFlow: HwAuthFlow, schedulers: AppSchedulers) {

    val stepOne: sp<Unit> = hwAuthFlow.hasAuthError

    val stepTwo: sp<Unit> = hwAuthFlow.authErrorRetry

    val stepThree: sp<Unit> = hwAuthFlow.authErrorRetryNext

    /**
     * Built from 30000L and the UI scheduler, then mapped to Unit like the steps.
     */
    val timeout: sp<Unit> = tl.a(30000L, schedulers.ui).mapToUnit()
}

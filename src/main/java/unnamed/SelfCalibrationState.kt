/*
 * Reports battery updates and whether a client token is stored. Each call to requestTokenRefresh
 * pushes into a subject and re-checks token presence. The latest result is replayed and split into
 * the hasToken and lacksToken streams.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppConfig
import com.welvevia.dynoroad.core.utils.just
import com.welvevia.dynoroad.core.utils.toUnit
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.subject.publish.PublishSubject

class SelfCalibrationState constructor(
    hwBatteryMonitor: BatteryMonitor,
    private val mHwStoreFacade: ItemRepository,
    tokenStoreFacade: TokenStoreFacade
) {

    val batteryStatus: Observable<Unit> = hwBatteryMonitor.updateFlow

    /**
     * A publish subject only reaches current subscribers, and autoConnect connects on the first
     * subscription, so refresh requests made before anyone subscribes are lost.
     */
    private val tokenTrigger = PublishSubject<Unit>()

    // emits whether a token is stored; always true while tracking is enabled
    private val tokenPresent = tokenTrigger.flatMap {
        // Tracking mode short-circuits the lookup and reports a token as present without reading
        // the store.
        when(AppConfig.isTrackingEnabled()){
            true -> {
                just(true)
            }
            else ->{
                tokenStoreFacade.getClientModels().map { optionalToken ->
                    optionalToken.isPresent()
                }
            }
        }
    }.replay(1).autoConnect()

    /**
     * Both streams share one replayed upstream, so a late subscriber gets the last result at once
     * if it matches its filter.
     */
    val hasToken: Observable<Unit> = tokenPresent.filter { it }.toUnit()

    val lacksToken: Observable<Unit> = tokenPresent.filter { !it }.toUnit()

    fun fetchKey(name: String, rawKey: String): Observable<Unit> =
        mHwStoreFacade.putItem(name, rawKey)

    /**
     * Each call starts a new presence check; earlier checks keep running alongside it because
     * flatMap does not cancel them.
     */
    fun requestTokenRefresh() = tokenTrigger.onNext(Unit)
}

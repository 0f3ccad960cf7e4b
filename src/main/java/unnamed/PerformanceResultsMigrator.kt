/*
 * Reads every PerformanceResultModel row of the dynamic Realm, unwraps its list-of-object fields
 * into plain float lists, and saves all results in one saveResults call whose Observable is
 * returned.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.RealmResults
import io.reactivex.rxjava3.core.Observable as cfc

@Suppress("CyclomaticComplexMethod")
object PerformanceResultsMigrator {

    @JvmStatic
    fun migrate(realm: DynamicRealm, performanceResultStoreFacade: PerformanceResultRx): cfc<Unit> {
        val results: RealmResults<DynamicRealmObject> = realm.where("PerformanceResultModel").findAll()
        // Each interval list holds objects with a single "value" float; mapping them keeps the
        // list order and turns an empty Realm list into an empty list.
        val collection = results.map { result ->
            PerformanceResultModel(
                    carId = result.getInt("carId"),
                    createdTimestampS = result.getLong("createdTimestampS"),
                    distanceIntervalsM = result.getList("distanceIntervalsM").map { it.getFloat("value") },
                    localId = getFieldOrNull(result, "localId", DynamicRealmObject::getInt),
                    maxSpeedKmh = getFieldOrNull(result, "maxSpeedKmh", DynamicRealmObject::getInt),
                    remoteId = getFieldOrNull(result, "remoteId", DynamicRealmObject::getInt),
                    // percentage first, then altitude and timestamp of every point in turn
                    slope = result.getObject("slope")?.let {
                        // For example, percentage 5 with points (10, 0) and (12, 1) gives [5, 10,
                        // 0, 12, 1]; a slope with no points gives [5]; a missing slope object
                        // gives null.
                        listOf(it.getFloat("percentage")) + it.getList("data")
                                .map { item -> item.getFloat("altitudeM") to item.getFloat("timestampS") }
                                .flatMap { (altitudeM, timestampS) -> listOf(altitudeM, timestampS) }
                    },
                    speedIntervalsKmh = result.getList("speedIntervalsKmh").map { it.getFloat("value") },
                    syncStatus = result.getInt("syncStatus"),
                    timeIntervalsS = result.getList("timeIntervalsS").map { it.getFloat("value") },
                    totalDistanceM = result.getFloat("totalDistanceM"),
                    totalTimeS = result.getFloat("totalTimeS")
            )
        }
        // An empty table gives an empty list, which is still passed to saveResults.
        return performanceResultStoreFacade.saveResults(collection)
    }
}

/*
 * Copies the report settings row from the dynamic Realm into a ReportSettingsModel, converting its
 * power and torque line objects into ResultLine values, and saves it through the settings facade.
 * It returns the Observable from saveSettings.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.reactivex.rxjava3.core.Observable as cfc

object ReportSettingsMigrator {

    @JvmStatic
    fun migrate(realm: DynamicRealm, reportSettingsModelFacade: ReportSettingsRx): cfc<Unit> {
        // Only the first settings row is migrated; with no row nothing is saved and Observable.just(Unit) is
        // returned.
        return realm.where("ReportSettingsModel").findFirst()?.let {
            // powerLines and torqueLines are Realm lists of line objects; readLine converts each
            // element in list order, and an empty Realm list gives an empty list.
            reportSettingsModelFacade.saveSettings(
                ReportSettingsModel(
                        displayCarName = it.getBoolean("displayCarName"),
                        displayCarRegistrationNumber = it.getBoolean("displayCarRegistrationNumber"),
                        displayCarVin = it.getBoolean("displayCarVin"),
                        modificationsMadeManually = it.getBoolean("modificationsMadeManually"),
                        powerLines = it.getList("powerLines").map { item -> readLine(item) },
                        torqueLines = it.getList("torqueLines").map { item -> readLine(item) },
                        resultsOrder = it.getInt("resultsOrder")
                )
            )
        } ?: Observable.just(Unit)
    }

    /**
     * Copies the color, size and type ints of one line object; both line lists use it, so a new
     * line field needs adding only here.
     */
    private fun readLine(it: DynamicRealmObject) =
            ResultLine(color = it.getInt("color"), size = it.getInt("size"), type = it.getInt("type"))
}

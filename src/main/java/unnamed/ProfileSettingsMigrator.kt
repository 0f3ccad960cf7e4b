/*
 * Moves the profile settings row from the dynamic Realm into a ProfileSettingsModel and saves it
 * through the settings facade. It returns the Observable from saveSettings, or, without a row, an
 * Observable that emits one Unit.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm
import io.reactivex.rxjava3.core.Observable as cfc

object ProfileSettingsMigrator {

    @JvmStatic
    fun migrate(realm: DynamicRealm, profileSettingsModelFacade: ProfileSettingsRx): cfc<Unit> {
        // Only the first row is read; with no row nothing is saved and Observable.just(Unit) is returned.
        return (realm.where("ProfileSettingsModel").findFirst()?.let {
            // Each string field and the logo blob are copied one to one under the same names, with
            // no conversion.
            profileSettingsModelFacade.saveSettings(
                ProfileSettingsModel(
                    address = it.getString("address"),
                    city = it.getString("city"),
                    companyEMail = it.getString("companyEMail"),
                    companyName = it.getString("companyName"),
                    country = it.getString("country"),
                    eMail = it.getString("eMail"),
                    logo = it.getBlob("logo"),
                    name = it.getString("name"),
                    phoneNumber = it.getString("phoneNumber"),
                    website = it.getString("website"),
                    zipCodeOrPostalCode = it.getString("zipCodeOrPostalCode")
                )
            )
        }
            ?: Observable.just(Unit))
    }
}

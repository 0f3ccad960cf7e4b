/*
 * Maps a SettingsService to the observable returned by its fetchSettings call, adding nothing
 * else.
 */
package unnamed

import com.badoo.reaktive.observable.Observable

internal object StoreSourceMapper : (SettingsService) -> Observable<CalibrationSettingsModel> {
    override fun invoke(storeFacade: SettingsService): Observable<CalibrationSettingsModel> = storeFacade.fetchSettings()
}

/*
 * Declares settings operations for clearing, fetching, parsing and saving calibration settings,
 * each returning a Reaktive Observable imported under the alias sp.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.Observable as sp

public interface SettingsService {
  public abstract fun clearSettings(): sp<Unit>

  /**
   * The three Int fetches each take an identifier and emit an Int; the sp<Unit> results carry no
   * data beyond their emissions.
   */
  public abstract fun fetchSettingCount(identifier: Int): sp<Int>

  public abstract fun fetchSettingStatus(identifier: Int): sp<Int>

  public abstract fun fetchSettingValue(identifier: Int): sp<Int>

  public abstract fun fetchSettings(): sp<CalibrationSettingsModel>

  public abstract fun parseSettings(s: SettingsResponseModel): sp<CalibrationSettingsModel>

  public abstract fun saveSettings(settingsInput: CalibrationSettingsModel): sp<Unit>
}

package unnamed

internal class MeasurementSettingsSource(
  private val settingsRepository: SettingsRepository,
) : Function1<Unit, Observable2<MeasurementSettingsModel>> {
  /**
   * The Unit input is ignored, and every call asks the repository for settings.
   */
  override fun invoke(it: Unit): Observable2<MeasurementSettingsModel> = settingsRepository.getSettings()
}

/*
 * Attaches the fixed car model and index to a flag that is true only when both enabled and
 * confirmUnsynchronizedMeasurement are true. For example, enabled true with the setting false
 * gives false.
 */
package unnamed

internal class SettingsEnabledPairMapper(private val carModel: CarModel, private val index: Int, private val enabled: Boolean) :
  Function1<SettingsModel, Triple<CarModel, Int, Boolean>> {
  override fun invoke(settingsModel: SettingsModel): Triple<CarModel, Int, Boolean> {
    return Triple(carModel, index, enabled && settingsModel.confirmUnsynchronizedMeasurement)
  }
}

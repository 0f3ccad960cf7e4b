package unnamed

/**
 * A switch read from the build configuration each time it is asked. [instance] chooses where device
 * firmware comes from (on: the backend), [forceBluetoothMode] pins the Bluetooth mode to 1.
 */
class FeatureFlags private constructor(private val source: (ConfigSource) -> Boolean) {
    val enabled: Boolean get() = source(ConfigSource.instance)

    fun isEnabled(): Boolean = enabled

    companion object {
        @JvmField val instance = FeatureFlags(ConfigSource::firmwareFromBackend)
        @JvmField val forceBluetoothMode = FeatureFlags(ConfigSource::forceBluetoothMode)
    }
}

package unnamed

/**
 * The app's build configuration (what a Gradle build would put in BuildConfig). AppConfig, AppEnvironment
 * and FeatureFlags read it through [instance]; a test may replace [instance] before the app starts.
 */
interface ConfigSource {
    fun sessionLabel(): String
    fun trackingEnabled(): Boolean
    fun debugMode(): Boolean
    fun syncEnabled(): Boolean

    /** On: device commands go to the built-in BleCommandRouter instead of the device. */
    fun premium(): Boolean

    /** The backend's base URL, ending with '/'. */
    fun baseUrl(): String

    /** The OpenWeatherMap base URL, ending with '/'. */
    fun weatherBaseUrl(): String
    fun version(): String

    /** On: device firmware comes from the backend; off: from the firmware bundled in the assets. */
    fun firmwareFromBackend(): Boolean

    /** On: the Bluetooth mode is always 1, whatever the settings from the backend say. */
    fun forceBluetoothMode(): Boolean

    /** On: a performance result offers its recorded path as a map (long click). */
    fun pathMapEnabled(): Boolean

    /** On: the measured air pressure is sent to the backend with a measurement update. */
    fun pressureEnabled(): Boolean

    companion object {
        @JvmStatic
        var instance: ConfigSource = AppBuildConfig
    }
}

/**
 * The configuration this app is built with. The backend address is a setting: the system property
 * `dynoroad.api.base_url`, else the environment variable `DYNOROAD_API_BASE_URL`, else the local
 * stand-in server on 127.0.0.1:8080. The weather service answers under the same address unless the
 * system property `dynoroad.weather.base_url` names another.
 */
object AppBuildConfig : ConfigSource {
    private const val VERSION_NAME = "1.0"

    override fun sessionLabel(): String = VERSION_NAME
    override fun trackingEnabled(): Boolean = false
    override fun debugMode(): Boolean = false
    override fun syncEnabled(): Boolean = true
    override fun premium(): Boolean = false
    override fun baseUrl(): String =
        System.getProperty("dynoroad.api.base_url") ?: System.getenv("DYNOROAD_API_BASE_URL") ?: "http://127.0.0.1:8080/"
    override fun weatherBaseUrl(): String = System.getProperty("dynoroad.weather.base_url") ?: baseUrl()
    override fun version(): String = VERSION_NAME
    override fun firmwareFromBackend(): Boolean = true
    override fun forceBluetoothMode(): Boolean = false
    override fun pathMapEnabled(): Boolean = debugMode()
    override fun pressureEnabled(): Boolean = true
}

package unnamed

/**
 * The environment the app talks to, as the build configuration ([ConfigSource]) sets it.
 */
object AppEnvironment {
    fun baseUrl(): String = ConfigSource.instance.baseUrl()

    fun version(): String = ConfigSource.instance.version()

    fun weatherBaseUrl(): String = ConfigSource.instance.weatherBaseUrl()
}

package pl.zalroto.dynoroad.utils

import com.welvevia.dynoroad.core.utils.AppConfig

/**
 * Build flags read by the screens: a release build is one whose configuration has debug mode off.
 */
object Flags {
    fun isRelease(): Boolean = !AppConfig.isDebugMode()
}

package pl.zalroto.dynoroad.utils

import com.welvevia.dynoroad.core.utils.AppConfig

/**
 * Gates the views' diagnostic logging on the build configuration's debug mode.
 */
object DebugFlags {
    fun isDebugEnabled(): Boolean = AppConfig.isDebugMode()
}

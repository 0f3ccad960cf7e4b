package com.welvevia.dynoroad.core.utils

import unnamed.ConfigSource

/**
 * Each getter asks ConfigSource on every access; nothing is cached here.
 */
object AppConfig {
    val sessionLabel: String get() = ConfigSource.instance.sessionLabel()
    val isTrackingEnabled: Boolean get() = ConfigSource.instance.trackingEnabled()
    val isDebugMode: Boolean get() = ConfigSource.instance.debugMode()
    val isSyncEnabled: Boolean get() = ConfigSource.instance.syncEnabled()
    val isPremium: Boolean get() = ConfigSource.instance.premium()
}

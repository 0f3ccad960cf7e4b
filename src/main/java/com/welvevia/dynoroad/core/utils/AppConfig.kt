/*
 * Exposes session and feature settings by asking ConfigSource.instance on every access, so nothing
 * is cached here and each read reflects what that source returns at that moment.
 */
package com.welvevia.dynoroad.core.utils

import unnamed.ConfigSource

object AppConfig {
    val sessionLabel: String get() = ConfigSource.instance.sessionLabel()
    fun isTrackingEnabled(): Boolean = ConfigSource.instance.trackingEnabled()
    fun isDebugMode(): Boolean = ConfigSource.instance.debugMode()
    val isSyncEnabled: Boolean get() = ConfigSource.instance.syncEnabled()
    fun isPremium(): Boolean = ConfigSource.instance.premium()
    fun isPathMapEnabled(): Boolean = ConfigSource.instance.pathMapEnabled()
    fun isPressureEnabled(): Boolean = ConfigSource.instance.pressureEnabled()
}

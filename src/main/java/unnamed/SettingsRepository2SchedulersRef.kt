/*
 * Captures AppSchedulers as the superclass argument for SettingsRepository2Binding's schedulers
 * lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers

import org.kodein.type.TypeReference

class SettingsRepository2SchedulersRef : TypeReference<AppSchedulers>()

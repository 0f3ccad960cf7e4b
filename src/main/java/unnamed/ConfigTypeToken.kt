/*
 * Captures MeasurementSettingsStoreFacade, imported as Config, as a type token for Kodein lookups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.type.TypeReference
import unnamed.MeasurementSettingsStoreFacade as Config

class ConfigTypeToken : TypeReference<Config>()

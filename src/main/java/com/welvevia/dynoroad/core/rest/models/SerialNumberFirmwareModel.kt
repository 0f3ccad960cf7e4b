/*
 * Exposes a single firmware version string as a read-only property.
 */
package com.welvevia.dynoroad.core.rest.models

interface SerialNumberFirmwareModel {

    val version: String
}

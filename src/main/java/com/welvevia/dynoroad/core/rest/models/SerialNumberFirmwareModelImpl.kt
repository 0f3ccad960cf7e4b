/*
 * Plain data class with one version string, compared by value.
 */
package com.welvevia.dynoroad.core.rest.models

data class SerialNumberFirmwareModelImpl(
    override val version: String
) : SerialNumberFirmwareModel

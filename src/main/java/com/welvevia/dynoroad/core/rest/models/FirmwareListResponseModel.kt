/*
 * Exposes the firmware entries of a list response as its data property.
 */
package com.welvevia.dynoroad.core.rest.models

interface FirmwareListResponseModel {
	val data: List<SerialNumberFirmwareModel>
}

/*
 * Narrows the list elements to SerialNumberFirmwareModelImpl, giving decoders a concrete class.
 */
package com.welvevia.dynoroad.core.rest.models

data class FirmwareListResponseModelImpl(
	override val data: List<SerialNumberFirmwareModelImpl>
) : FirmwareListResponseModel

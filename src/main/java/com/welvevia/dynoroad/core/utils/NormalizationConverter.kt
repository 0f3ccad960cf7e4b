package com.welvevia.dynoroad.core.utils

/**
 * Turns the normalization picked on the measurement screen into the optional the run takes: null
 * (nothing picked) gives Empty, so the run uses the normalization from the result settings.
 */
class NormalizationConverter(private val optionalFactory: OptionalFactory) {

    fun convert(normalization: Int?): Optional<Int?> = optionalFactory.ofNullable(normalization)
}

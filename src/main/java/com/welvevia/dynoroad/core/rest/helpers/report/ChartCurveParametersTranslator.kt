/*
 * Converts curve styles between the stored ResultLine form and ChartCurveParameters using three
 * injected translators, one for each attribute. Reading from a ResultLine always produces
 * parameters, while writing can yield null.
 */
package com.welvevia.dynoroad.core.rest.helpers.report

import unnamed.ResultLine

class ChartCurveParametersTranslator(
        private val mColorTranslator: ColorTranslator,
        private val mLineSizeTranslator: LineSizeTranslator,
        private val mLineTypeTranslator: LineTypeTranslator,
) {
    fun translate(line: ResultLine): ChartCurveParameters {
        val color = mColorTranslator.translate(line.color, line.type)
        val size = mLineSizeTranslator.translateFromDb(line.size).toFloat()
        val type = mLineTypeTranslator.translateFromDb(line.type).toFloat()
        return ChartCurveParametersImpl(color, size, type)
    }

    /**
     * Returns null when the input is null or any translated attribute is null, so a partly
     * translatable style never becomes a ResultLine.
     */
    fun translate(parameters: ChartCurveParameters?): ResultLine? = parameters?.let {
        val color = mColorTranslator.translate(parameters.color)
        val size = mLineSizeTranslator.translateToDb(parameters.size)
        // Line type is derived from the color as well, just as color is derived from the type when
        // reading.
        val type = mLineTypeTranslator.translateToDb(parameters.color, parameters.type)
        if (color != null && size != null && type != null) {
            ResultLine(color, size, type)
        } else {
            null
        }
    }
}

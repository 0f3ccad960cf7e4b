/*
 * Converts paired power and torque curve styles between lists of ResultLine and a JSON object
 * keyed by index strings. Writing pairs the two lists by position, converts each line through
 * ChartCurveParametersTranslator and encodes the result as a map of ResultCurvesImpl. Reading
 * decodes that map, orders it by key and converts each entry back to a pair of ResultLine. The
 * result is accepted only when the pair count equals the size of GaugeColorSets.primarySegments,
 * and decoding errors are logged and turned into null.
 */
package com.welvevia.dynoroad.core.rest.helpers.report

import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.Logger
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import unnamed.GaugeColorSets
import unnamed.ResultLine

class ChartCurveTranslator(
    private val mAbort: AbortHandler,
    private val mChartCurveParametersTranslator: ChartCurveParametersTranslator,
    private val mLogger: Logger,
) {
    data class Lines(
        val powerLines: List<ResultLine>,
        val torqueLines: List<ResultLine>,
    )

    fun translate(powerLines: List<ResultLine>, torqueLines: List<ResultLine>): JsonElement {
        /**
         * Lists of different lengths cannot be paired by index, so a mismatch is handed to mAbort
         * instead of producing JSON.
         */
        if (powerLines.size == torqueLines.size) {
            return powerLines.mapIndexed { index, powerLine ->
                val torqueLine = torqueLines[index]
                val power = mChartCurveParametersTranslator.translate(powerLine)
                val torque = mChartCurveParametersTranslator.translate(torqueLine)
                // Each pair is keyed by its position, e.g. the third power and torque lines become
                // entry "2".
                index.toString() to ResultCurvesImpl(
                    ChartCurveParametersImpl(
                        power.color, power.size?.toFloat(), power.type?.toFloat()
                    ), ChartCurveParametersImpl(
                        torque.color, torque.size?.toFloat(), torque.type?.toFloat()
                    )
                )
            }.toMap()
                .run {
                    Json.encodeToJsonElement(
                        MapSerializer(
                            String.serializer(),
                            ResultCurvesImpl.serializer()
                        ),
                        this
                    )
                }

        } else {
            mAbort()
        }
    }

    /**
     * Returns null after logging when the JSON is not a string-to-ResultCurvesImpl map; otherwise
     * the private overload checks the content.
     */
    fun translate(lines: JsonElement): Lines? = try {
        Json.decodeFromJsonElement(
            MapSerializer(String.serializer(), ResultCurvesImpl.serializer()),
            lines
        ).let { translate(it) }
    } catch (e: SerializationException) {
        mLogger.logInfo(LOG_TAG, "translate($lines): failed to decode JSON curve, caught:${e.stackTraceToString()}")
        null
    }

    // Curves are paired by their sorted keys; all pairs must be valid and match the segment count
    private fun translate(lines: Map<String, ResultCurvesImpl>): Lines? = if (lines.isNotEmpty()) {
        // toSortedMap orders keys as strings, so with eleven entries "10" falls between "1" and
        // "2"; entries with an untranslatable side are dropped by mapNotNull.
        lines.toSortedMap().values.mapNotNull { resultCurves ->
            val powerLine = mChartCurveParametersTranslator.translate(resultCurves.power)
            val torqueLine = mChartCurveParametersTranslator.translate(resultCurves.torque)
            if (powerLine != null && torqueLine != null) {
                powerLine to torqueLine
            } else {
                null
            }
        }.let { mappedLines ->
            if (mappedLines.size == GaugeColorSets.primarySegments.size) {
                Lines(mappedLines.map { it.first }, mappedLines.map { it.second })
            } else {
                null
            }
        }
    } else {
        null
    }

    private companion object {
        private const val LOG_TAG = "ChartCurveTranslator"
    }
}

/*
 * Subclassing TypeReference keeps ChartCurveTranslator as the generic superclass argument, which
 * superType reads back for Kodein.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.ChartCurveTranslator

import org.kodein.type.TypeReference

class ChartCurveTranslatorTypeRef : TypeReference<ChartCurveTranslator>()

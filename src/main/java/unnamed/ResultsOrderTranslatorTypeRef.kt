/*
 * Keeps ResultsOrderTranslator in the superclass signature so SettingsRepository2Binding can build
 * its type token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.ResultsOrderTranslator

import org.kodein.type.TypeReference

class ResultsOrderTranslatorTypeRef : TypeReference<ResultsOrderTranslator>()

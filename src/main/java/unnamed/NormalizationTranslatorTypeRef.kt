/*
 * Keeps NormalizationTranslator in the superclass signature, where it survives erasure and Kodein
 * can read it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator

import org.kodein.type.TypeReference

class NormalizationTranslatorTypeRef : TypeReference<NormalizationTranslator>()

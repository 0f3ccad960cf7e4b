package unnamed

import org.kodein.type.TypeReference

/**
 * Type reference for [RequestValidatorProvider].
 */
internal class TelemetryStoreTypeRef : TypeReference<RequestValidatorProvider>()

package unnamed

/**
 * Captures HwAuthFlow as the type argument that superType exposes.
 */
class HwAuthFlowTypeToken : org.kodein.type.TypeReference<HwAuthFlow>()

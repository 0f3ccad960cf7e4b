package unnamed

import org.kodein.type.TypeReference

/**
 * Same captured type as FirstStringTypeRef; only the class differs.
 */
class SecondStringTypeRef(): TypeReference<String>()

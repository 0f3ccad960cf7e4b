package unnamed

import org.kodein.type.TypeReference

/**
 * superType on an instance keeps the CommandFactory argument past erasure.
 */
class CommandFactoryTypeToken : TypeReference<CommandFactory>()

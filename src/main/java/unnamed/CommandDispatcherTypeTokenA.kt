/*
 * Captures the CommandDispatcher type as a generic token for Kodein lookups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.type.TypeReference

class CommandDispatcherTypeTokenA : TypeReference<CommandDispatcher>()

/*
 * Type token source for OptionalFactory, read through superType when PerformanceRepositoryBinding
 * resolves it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory

import org.kodein.type.TypeReference

class OptionalFactoryTypeRef : TypeReference<OptionalFactory>()

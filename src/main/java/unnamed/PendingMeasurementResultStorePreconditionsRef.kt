/*
 * Subclassing TypeReference keeps Preconditions as a generic argument readable at runtime, past
 * erasure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.Preconditions

import org.kodein.type.TypeReference

class PendingMeasurementResultStorePreconditionsRef : TypeReference<Preconditions>()

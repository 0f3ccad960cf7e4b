/*
 * The subclass's generic supertype records AppSchedulers, a type argument that erasure would
 * otherwise drop at runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers

import org.kodein.type.TypeReference

class PendingMeasurementResultStoreSchedulersRef : TypeReference<AppSchedulers>()

/*
 * Swaps the shared ref's measurement for a copy with a new wheelWidthMm.
 */
package unnamed

import kotlin.jvm.internal.Ref

class BxfPrimaryIntSetter(private val ref: Ref.ObjectRef<MeasurementResultModel>) {
    fun setPrimaryInt(i: Int) { ref.element = ref.element.copy(wheelWidthMm = i) }
}

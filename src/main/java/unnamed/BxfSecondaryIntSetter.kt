/*
 * Swaps the shared ref's measurement for a copy with a new wheelAspectRatio.
 */
package unnamed

import kotlin.jvm.internal.Ref

class BxfSecondaryIntSetter(private val ref: Ref.ObjectRef<MeasurementResultModel>) {
    fun setSecondaryInt(i: Int) { ref.element = ref.element.copy(wheelAspectRatio = i) }
}

/*
 * Swaps the shared ref's measurement for a copy with a new wheelRimDiameterInches.
 */
package unnamed

import kotlin.jvm.internal.Ref

class BxfFloatSetter(private val ref: Ref.ObjectRef<MeasurementResultModel>) {
    fun setFloatValue(f: Float) { ref.element = ref.element.copy(wheelRimDiameterInches = f) }
}

/*
 * Predicate that returns true unless getOrNull yields a DynoReadSuccess, so a null or any other
 * result passes.
 */
package unnamed
import unnamed.DynoReadResult.DynoReadSuccess

import com.welvevia.dynoroad.core.utils.Optional

internal object MeasureTypeFilter : (Optional<DynoReadResult>) -> Boolean {
    override fun invoke(optionalGetMeasure: Optional<DynoReadResult>): Boolean = optionalGetMeasure.getOrNull() !is DynoReadSuccess
}

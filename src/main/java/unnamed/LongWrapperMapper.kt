/*
 * Wraps a Long, null included, in a MinLocalId with no conversion.
 */
package unnamed

import unnamed.MinLocalId as LongWrapper

internal object LongWrapperMapper : (Long?) -> LongWrapper {
    override fun invoke(value: Long?): LongWrapper = LongWrapper(value)
}

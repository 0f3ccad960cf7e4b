/*
 * Accepts advertisement bytes whose parsed device name contains "Dyno Road". Null data yields an
 * empty name and so fails.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate

class DynoRoadScanFilter : ValuePredicate<ByteArray?> {
    companion object {
        private const val DEVICE_NAME_COMPLEX = "Dyno Road"
    }

    override fun test(value: ByteArray?): Boolean {
        return AdvertisementNameParser.parse(value).contains(DEVICE_NAME_COMPLEX)
    }
}

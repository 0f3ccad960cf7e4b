/*
 * Selects the first device of a list; an empty list makes first() throw NoSuchElementException.
 */
package unnamed

internal object FirstDeviceSelector : Function1<List<HwModel>, HwModel> {

    override fun invoke(devices: List<HwModel>): HwModel {
        return firstDevice(devices)
    }
    fun firstDevice(devices: List<HwModel>): HwModel {
        return devices.first()
    }
}

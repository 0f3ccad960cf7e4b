/*
 * Reports whether a device list has at least one entry; an empty list yields false.
 */
package unnamed

internal object HasDevicesMapper : Function1<List<HwModel>, Boolean> {

    override fun invoke(devices: List<HwModel>): Boolean {
        return hasDevices(devices)
    }
    fun hasDevices(devices: List<HwModel>): Boolean {
        return !devices.isEmpty()
    }
}

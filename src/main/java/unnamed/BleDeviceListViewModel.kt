/*
 * Turns scanner results into list items and drives two integer display states. Subscribing to
 * devices sets visibility to 0 and progress to 8, and each stopObservable emission seen through
 * refreshEvents sets them back to 8 and 0. Item selections come back through one shared subject
 * exposed as selectedDevice.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

class BleDeviceListViewModel(bleScanner: BleScanner) : ViewModel() {

    private val deviceSubject: PublishSubject<BleScanner.BleDevice> = PublishSubject.create()
    private val progressSubject: PublishSubject<Int> = PublishSubject.create()
    /**
     * A BehaviorSubject with default 8, so a late visibility subscriber still receives the current
     * value. The PublishSubjects give a late subscriber nothing until the next change.
     */
    private val visibilitySubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(8)

    val selectedDevice: Observable<BleScanner.BleDevice> = deviceSubject

    val devices: Observable<List<DeviceItem>> = bleScanner.foundDevices
            .doOnSubscribe {
                visibilitySubject.onNext(0)
                progressSubject.onNext(8)
            }
            .map { devicesFound ->
                devicesFound.map {
                    // Every item gets the same deviceSubject, which is how a selection reaches
                    // selectedDevice.
                    DeviceItem(it.name, it.address, deviceSubject)
                }
            }

    val visibility: Observable<Int> = visibilitySubject

    val progress: Observable<Int> = progressSubject

    val refreshEvents: Observable<Unit> = bleScanner.stopObservable.doOnNext {
        visibilitySubject.onNext(8)
        progressSubject.onNext(0)
    }
}

/*
 * Gathers the home screen's streams for the UI. Battery status and token presence or absence come
 * from the injected SelfCalibrationState through RxLiveData.from, the vehicle list comes from
 * VehiclesFetchFlow, and the version-check result comes from VersionValidationRepository. The
 * user's choice to create or reuse a vehicle is pushed into PublishSubjects and handed out as
 * read-only Observables.
 */
package pl.zalroto.dynoroad.home.viewmodels

import androidx.lifecycle.ViewModel
import com.welvevia.dynoroad.core.utils.Optional
import pl.zalroto.dynoroad.rest.model.ValidateResponseBodyModel
import unnamed.CarModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.RxLiveData
import unnamed.SelfCalibrationState
import unnamed.VehiclesFetchFlow
import unnamed.VersionValidationRepository

class HomeViewModel internal constructor(
    private val mCoreViewModel: SelfCalibrationState,
    envVersioningValidationFlow: VersionValidationRepository,
    vehiclesFetchFlow: VehiclesFetchFlow
) : ViewModel() {

    /**
     * PublishSubject keeps no values, so a selection made before anyone subscribes is lost.
     */
    private val mCreateVehicleSelectedSubject = PublishSubject.create<Unit>()
    private val mPreviousVehicleSelectedSubject = PublishSubject.create<CarModel>()

    val monitorHwBatteryObservable = RxLiveData.from(mCoreViewModel.batteryStatus)
    val onSuccessfullyFetchedVehiclesFromBackendObservable = vehiclesFetchFlow.vehiclesStream
    val onSuccessfullyCheckedEnvironmentCompatibilityObservable: Observable<Optional<ValidateResponseBodyModel>> =
        envVersioningValidationFlow.getValidationResult()
    /**
     * Typed as Observable so subscribers cannot push values themselves.
     */
    val createVehicleSelectedObservable :Observable<Unit> = mCreateVehicleSelectedSubject
    val previousVehicleSelectedObservable: Observable<CarModel> = mPreviousVehicleSelectedSubject
    val authenticationGainedToPerformFwUpdateObservable = RxLiveData.from(mCoreViewModel.hasToken)
    val authenticationMissingToPerformFwUpdateObservable =
        RxLiveData.from(mCoreViewModel.lacksToken)

    /**
     * Builds a new stream on each call from fetchKey with the given name and address.
     */
    fun onDeviceSelected(name: String, address: String): Observable<Unit> {
        return RxLiveData.from(mCoreViewModel.fetchKey(name, address))
    }

    fun onCreateVehicleSelected() {
        mCreateVehicleSelectedSubject.onNext(Unit)
    }

    fun onPreviousVehicleSelected(carModel: CarModel) {
        mPreviousVehicleSelectedSubject.onNext(carModel)
    }

    fun checkAuthenticationToPerformFwUpdate(){
        mCoreViewModel.requestTokenRefresh()
    }

    /**
     * Declared external, so its body must come from a loaded native library.
     */
    private external fun getNostrum(): String
}

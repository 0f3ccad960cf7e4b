/*
 * Declares the car storage contract: listing, reading, creating, reordering, saving, searching,
 * counting and clearing car records, plus storing measurement data.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.CarGetResponseModel
import com.welvevia.dynoroad.core.rest.models.MeasurementsGetDataModel
import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable

/**
 * Every operation returns an Observable, including writes, which emit Unit.
 */
interface CarDataSource {

    fun getCars(): Observable<List<CarModel>>

    /**
     * An empty Optional lets a missing car be emitted as a value.
     */
    fun getCar(id: Int): Observable<Optional<CarModel>>

    /**
     * Reorders cars by moving the entry at fromIndex to toIndex.
     */
    fun moveCar(fromIndex: Int, toIndex: Int): Observable<Unit>

    /**
     * Takes only a remote id and numeric drivetrain, mass and tire values, with no names.
     */
    fun createNumericCar(
        remoteId: Int,
        gearNo: Int,
        gearRatio: Float,
        mass: Int,
        transmission: Int,
        tireAspectRatio: Int,
        rimDiameter: Float,
        tireWidth: Int
    ): Observable<CarModel>

    /**
     * Takes only identifying text fields, with every one of them nullable; createFullCar below
     * combines these with the numeric values.
     */
    fun createTextCar(
        id: Int,
        name: String?,
        brandName: String?,
        brandLogoBase64: String?,
        modelName: String?,
        engineName: String?,
        registrationNumber: String?,
        vehicleBrandId: Int?,
        vin: String?
    ): Observable<CarModel>

    fun saveCar(car: CarModel): Observable<Unit>

    fun saveCarResponse(car: CarGetResponseModel): Observable<Unit>

    /**
     * Every filter is nullable, and the result is at most one car wrapped in Optional.
     */
    fun searchCars(
        carIdHint: Int?,
        engineName: String?,
        carName: String?,
        brandName: String?,
        brandId: Int?,
        modelName: String?
    ): Observable<Optional<CarModel>>

    fun saveCars(cars: List<CarModel>): Observable<Unit>

    /**
     * Unlike searchCars, this returns a list and also takes nullable offline and connectivity
     * flags.
     */
    fun findCars(
        query: String?,
        offlineMode: Boolean?,
        hasInternet: Boolean?
    ): Observable<List<CarModel>>

    /**
     * Only carName is required among the identity fields, while every numeric field must be given.
     */
    fun createFullCar(
        brandName: String?,
        carName: String,
        engineName: String?,
        remoteId: Int?,
        vehicleBrandId: Int?,
        brandLogoBase64: String?,
        modelName: String?,
        vin: String?,
        registrationNumber: String?,
        gearNo: Int,
        gearRatio: Float,
        transmission: Int,
        tireAspectRatio: Int,
        rimDiameter: Float,
        tireWidth: Int,
        mass: Int
    ): Observable<CarModel>

    /**
     * isDirty defaults to false, so callers may leave it out.
     */
    fun clearObservable(isDirty: Boolean = false): Observable<Unit>

    fun getCachedCars(): Observable<List<CarModel>>

    fun saveMeasurements(measurements: List<MeasurementsGetDataModel>): Observable<Unit>

    /**
     * Checks for a car by pairing a car id with a user id.
     */
    fun hasCar(carId: Int, userId: Int): Observable<Boolean>

    fun countCars(): Observable<Int>

    fun clearCars(): Observable<Unit>
}

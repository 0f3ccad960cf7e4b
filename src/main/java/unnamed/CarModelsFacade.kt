/*
 * Exposes CarDataSource operations as RxJava 3 Observables; each method forwards one call and
 * converts its result with toObservable.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import io.reactivex.rxjava3.core.Observable

class CarModelsFacade(private val mCoreFacade: CarDataSource) {

    /**
     * getCars is called once, when the facade is constructed, and every getCarModels call returns
     * this same Observable instance. fetchCarModels, by contrast, calls getCachedCars again on
     * each call.
     */
    private val carModels: Observable<List<CarModel>> = mCoreFacade.getCars().toObservable()

    fun getCarModels(): Observable<List<CarModel>> = carModels

    fun saveCarModels(clientCarModels: List<CarModel>): Observable<Unit> = mCoreFacade.saveCars(clientCarModels).toObservable()

    fun saveCarModelRange(from: Int, to: Int): Observable<Unit> = mCoreFacade.moveCar(from, to).toObservable()

    fun isCarModelRangeValid(from: Int, to: Int): Observable<Boolean> = mCoreFacade.hasCar(from, to).toObservable()

    fun fetchCarModels(): Observable<List<CarModel>> = mCoreFacade.getCachedCars().toObservable()

    fun getCarModel(id: Int): Observable<Optional<CarModel>> = mCoreFacade.getCar(id).toObservable()

    fun resetCarModels(): Observable<Unit> = mCoreFacade.clearCars().toObservable()
}

package unnamed

import com.welvevia.dynoroad.core.rest.models.PerformancesCreateResponseModel
import com.welvevia.dynoroad.core.rest.models.PerformancesGetResponseModel
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.Observable as sp

/**
 * Every operation returns an sp. Deleting, checking deletion and marking as synced are keyed by
 * carId and gearNumber, not by a from and to pair as in MeasurementRepository. countPerformances
 * requires a carId, while getPerformancesById also accepts null. clearObservable runs with force
 * false unless the caller passes true. There are two kinds of save input: API response models
 * through savePerformanceCreated and savePerformancesResponse, and PerformanceResultModel through
 * savePerformance and savePerformances. getAllPerformances and getPerformanceList have the same
 * signature.
 */
interface PerformanceStore {
    /**
     * Получает все результаты производительности.
     * @return Observable с списком результатов производительности.
     */
    fun getAllPerformances(): sp<List<PerformanceResultModel>>

    /**
     * Подсчитывает количество результатов производительности для автомобиля.
     * @param carId ID автомобиля.
     * @return Observable с количеством записей.
     */
    fun countPerformances(carId: Int): sp<Int>

    /**
     * Удаляет результаты производительности в диапазоне.
     * @param carId ID автомобиля.
     * @param gearNumber Номер шестерни.
     * @return Observable с подтверждением удаления.
     */
    fun deletePerformanceRange(carId: Int, gearNumber: Int): sp<Unit>

    /**
     * Сохраняет один результат производительности.
     * @param performancesResultModel Результат производительности.
     * @return Observable<Unit> - успешное завершение.
     */
    fun savePerformance(performancesResultModel: PerformanceResultModel): sp<Unit>

    /**
     * Сохраняет результат производительности из модели ответа API.
     * @param response Модель ответа API.
     * @return Observable<Unit> - успешное завершение.
     */
    fun savePerformanceCreated(response: PerformancesCreateResponseModel): sp<Unit>

    /**
     * Сохраняет список результатов производительности из модели ответа API.
     * @param response Модель ответа API.
     * @return Observable<Unit> - успешное завершение.
     */
    fun savePerformancesResponse(response: PerformancesGetResponseModel): sp<Unit>

    /**
     * Получает результаты производительности для автомобиля.
     * @param carId ID автомобиля (опционально).
     * @return Observable с списком результатов производительности.
     */
    fun getPerformancesById(carId: Int?): sp<List<PerformanceResultModel>>

    /**
     * Сохраняет список результатов производительности.
     * @param performances Список результатов производительности.
     * @return Observable<Unit> - успешное завершение.
     */
    fun savePerformances(performances: List<PerformanceResultModel>): sp<Unit>

    /**
     * Очищает хранилище результатов производительности.
     * @return Observable с подтверждением очистки.
     */
    fun clearObservable(force: Boolean = false): sp<Unit>

    /**
     * Получает список всех результатов производительности.
     * @return Observable с списком результатов.
     */
    fun getPerformanceList(): sp<List<PerformanceResultModel>>

    /**
     * Проверяет, были ли результаты производительности удалены.
     * @param carId ID автомобиля.
     * @param gearNumber Номер шестерни.
     * @return Observable с результатом проверки.
     */
    fun isPerformanceDeleted(carId: Int, gearNumber: Int): sp<Boolean>

    /**
     * Удаляет все результаты производительности.
     * @return Observable с подтверждением удаления.
     */
    fun deleteAllPerformances(): sp<Unit>

    /**
     * Обновляет статус результатов производительности в диапазоне.
     * @param carId ID автомобиля.
     * @param gearNumber Номер шестерни.
     * @return Observable с подтверждением обновления.
     */
    fun markPerformanceSynced(carId: Int, gearNumber: Int): sp<Unit>
}
